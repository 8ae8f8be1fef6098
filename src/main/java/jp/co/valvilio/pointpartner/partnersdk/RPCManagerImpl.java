package jp.co.valvilio.pointpartner.partnersdk;

import a3.b_2;
import a3.g_2;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.q0_2;

import api.pointpartner.BannerRequest;

import app.barcode.BarcodeCache;
import app.barcode.BarcodeCallback;
import app.barcode.BarcodeService;
import app.barcode.BarcodeServiceImpl;

import callback.ErrorBarcodeCallback;

import core.RetryingHttpStack;
import core.Scopes;

import java.util.Objects;

import jp.co.valvilio.pointpartner.partnersdk.api.model.GetPointResult;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.BarcodeNumberListener;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.TermsAndConditionListener;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKAuthError;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKError;
import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity;
import jp.co.valvilio.pointpartner.partnersdk.web.RPCSeiyuTermsAndConditionsWebViewActivity;
import jp.co.valvilio.pointpartner.partnersdk.web.RPCWebViewActivity;
import jp.co.valvilio.sdtd.analytics.AnalyticsConfig;
import jp.co.valvilio.sdtd.analytics.AnalyticsManager;

import login.LoginService;
import app.login.LoginSession;
import app.login.LoginSessionImpl;
import app.login.UserLog;

import provider.ServiceConfig;
import provider.WebServiceConfig;

import receiver.LogoutReceiver;

import request.ApiConfig;
import request.PlainRequest;
import request.PointRequest;
import request.RequestConfig;

import result.AuthResult;
import result.AuthResultCallback;

import session.SessionHelper;

import app.smsauth.SmsAuthSdk;
import app.smsauth.SmsAuthSdkImpl;

import task.AccessTokenTask;
import task.TaskRunner;

import util.ViewFinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

public final class RPCManagerImpl extends RPCManager implements AuthResultCallback {

    private static final String PREF_PARTNER_LOGGED_IN = ".rpc.partner_logged_in";

    public final Context appContext;
    public final RequestQueue requestQueue;
    public final boolean staging;
    public final String partnerId;
    public final boolean testMode;
    public final String serviceId;
    public PointCache pointInfoCache;
    public Request pendingBarcodeRequest;
    public TermsAndConditionListener termsListener;

    public RPCManagerImpl(Configuration config) {
        this.staging = config.stagingEnabled;
        this.testMode = config.signupDisabled;
        this.serviceId = config.serviceId;
        this.partnerId = config.barcodeClientId;

        this.appContext = config.appContext;
        final b_2 network = new b_2(new g_2());
        final RetryingHttpStack retryingHttpStack = new RetryingHttpStack(network);
        final RetryingHttpStack retryingHttpStack2 = new RetryingHttpStack(retryingHttpStack);
        requestQueue = new RequestQueue(new a3.l_2(), retryingHttpStack2);
        requestQueue.c();

        final LoginSession.LoginSessionBuilder lmbuilder = new LoginSession.LoginSessionBuilder(config.appContext);
        lmbuilder.requestQueue = requestQueue;

        final ServiceConfig.Builder loginConfigBuilder = new ServiceConfig.Builder();
        loginConfigBuilder.tokenType = ServiceConfig.TokenType.JAPAN_ID;
        loginConfigBuilder.domain = getApiBaseUrl();
        loginConfigBuilder.clientId = config.appClientId;
        loginConfigBuilder.clientSecret = ViewFinder.normalize(config.appClientSecret);
        loginConfigBuilder.scope = config.stagingEnabled ? Scopes.STAGING_SCOPES : Scopes.PRODUCTION_SCOPES;
        if (TextUtils.isEmpty(loginConfigBuilder.domain)) {
            throw new IllegalArgumentException("Domain not set");
        }
        if (TextUtils.isEmpty(loginConfigBuilder.clientId)) {
            throw new IllegalArgumentException("Client-Id not set");
        }
        if (TextUtils.isEmpty(loginConfigBuilder.clientSecret)) {
            throw new IllegalArgumentException("Client-Secret not set");
        }
        if (loginConfigBuilder.tokenType == null) {
            throw new IllegalArgumentException("Tokentype not set");
        }
        if (loginConfigBuilder.scope == null) {
            throw new IllegalArgumentException("Scope not set");
        }
        final ServiceConfig loginConfig = new ServiceConfig(loginConfigBuilder);

        lmbuilder.authProviders.put("jid", loginConfig);

        final String baseAppUrl = !config.stagingEnabled ? "https://app.partner-service.example" : "https://stg.app.partner-service.example";
        final WebServiceConfig.Builder webConfigBuilder = new WebServiceConfig.Builder();
        webConfigBuilder.clientId = config.appClientId;
        webConfigBuilder.domain = Uri.parse(baseAppUrl).getAuthority();
        webConfigBuilder.baseUrl = "https://pointcard.partner-service.example";
        webConfigBuilder.scope = config.stagingEnabled ? Scopes.STAGING_SCOPES : Scopes.PRODUCTION_SCOPES;
        webConfigBuilder.serviceId = config.serviceId;
        if (TextUtils.isEmpty(webConfigBuilder.clientId)) {
            throw new IllegalArgumentException("Client-Id not set");
        }
        if (webConfigBuilder.scope == null) {
            throw new IllegalArgumentException("Scope not set");
        }
        final WebServiceConfig webServiceConfig = new WebServiceConfig(webConfigBuilder);

        lmbuilder.webServiceProviders.put("jid_web", webServiceConfig);
        synchronized (lmbuilder) {
            if (LoginSession.instance instanceof LoginSessionImpl) {
                throw new IllegalStateException("LoginManager already initialized!");
            }
            LoginSession.instance = new LoginSessionImpl(lmbuilder);
        }
        UserLog.enabled = config.debugEnabled; // Configure UserLog based on RPC setup

        AnalyticsConfig.init(config.appContext, requestQueue);
        AnalyticsConfig.config.developmentMode = config.stagingEnabled;
        AnalyticsManager am = AnalyticsManager.INSTANCE;
        am.accountId = 1171L;
        am.applicationId = config.barcodeClientId.hashCode() & 0xffffffffL;

        final BarcodeService.Builder barcodeBuilder = new BarcodeService.Builder(config.appContext);
        barcodeBuilder.staging = config.stagingEnabled;
        barcodeBuilder.appId = getApiBaseUrl();
        barcodeBuilder.requestQueue = requestQueue;
        barcodeBuilder.clientId = config.barcodeClientId;
        barcodeBuilder.clientSecret = ViewFinder.normalize(config.barcodeClientSecret);
        synchronized (barcodeBuilder) {
            if (BarcodeService.instance instanceof BarcodeServiceImpl) {
                throw new IllegalStateException("LoginManager already initialized!");
            }
            BarcodeService.instance = new BarcodeServiceImpl(barcodeBuilder);
        }

        final SmsAuthSdk.SdkBuilder smsBuilder = new SmsAuthSdk.SdkBuilder(config.appContext);
        smsBuilder.clientId = config.barcodeClientId;
        smsBuilder.clientSecret = ViewFinder.normalize(config.barcodeClientSecret);
        smsBuilder.endpoint = getApiBaseUrl();
        smsBuilder.requestQueue = requestQueue;
        smsBuilder.rsNoticeUrl = "https://pointcard.partner-service.example/info/app03_notice/?scid=we_rpc_app03_notice_rs";
        smsBuilder.testMode = true;
        synchronized (smsBuilder) {
            if (SmsAuthSdk.instance instanceof SmsAuthSdkImpl) {
                throw new IllegalStateException("SmsAuthManager already initialized!");
            }
            SmsAuthSdk.instance = new SmsAuthSdkImpl(smsBuilder);
        }

        // Register for logout events
        h2.a_2.a(appContext).b(new LogoutReceiver(), new IntentFilter("com.rakuten.esd.sdk.events.user.logout"));
    }

    @Override
    public final Intent newLoginIntent(Context context) {
        return new Intent(context.getApplicationContext(), RPCInitActivity.class)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public final Intent newBarcodeIntent(Context context) {
        return new Intent(context.getApplicationContext(), RPCBarcodeActivity.class)
            //FLAG_ACTIVITY_SINGLE_TOP   => if activity is in top, pass new data to the same activty
            //FLAG_ACTIVITY_CLEAR_TOP    => that if the activity being launched is already running in the current task,
            //then instead of launching a new instance of that activity, all of the other activities are killed off
            //and this activity is redelivered to (handled in onNewIntent).
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    @Override
    public final Intent newSignupIntent(Context context) {
        Intent intent = new Intent(context, RPCWebViewActivity.class);
        final String baseUrl = staging ? "https://stg.grp03.id.partner-service.example/rms/nid/registfwd?service_id=" : "https://grp03.id.partner-service.example/rms/nid/registfwd?service_id=";
        intent.setData(Uri.parse(baseUrl + serviceId));
        intent.putExtra("rpcsdk.intent.extra.TITLE", context.getString(R.string.rpcsdk_r_point_card_title));
        intent.putExtra("rpcsdk.intent.extra.REDIRECT_URL", "/engine/login");
        return intent;
    }

    @Override
    public final Request queueRequest(Response.Listener listener) {
        RequestConfig.Builder requestConfigBuilder = new RequestConfig.Builder();
        requestConfigBuilder.staging = staging;
        RequestConfig requestConfig = new RequestConfig(requestConfigBuilder);
        return (requestConfig.stagingEnv ? new BannerRequest(requestConfig, listener) :
            new PlainRequest(listener)).queue(requestQueue);
    }

    @Override
    public final Request queuePointRequest(Response.Listener<GetPointResult> listener,
                                       Response.ErrorListener errorListener) {
        ApiConfig.Builder cfgBuilder = new ApiConfig.Builder();
        cfgBuilder.baseUrl = getApiBaseUrl();
        ApiConfig config = cfgBuilder.build();
        PointRequest pointRequest = new PointRequest(config, listener, errorListener);
        return pointRequest.queue(requestQueue);
    }

    @Override
    public final String getCurrentBarcodeNumber() {
        BarcodeCache barcode = BarcodeService.instance.getBarcodeCache();
        long expiry = System.currentTimeMillis();
        // a cached barcode stays valid for 30 days
        return (barcode.issuedAt + 2592000000L > expiry) ? barcode.barcodeNumber : null;
    }

    @Override
    public final RPCPointRequest getPointInformation(RPCPointRequest.OnPointListener listener) throws RPCNotLoggedInException {
        if (!isLoggedIn()) {
            throw new RPCNotLoggedInException();
        }

        ApiConfig.Builder builder = ApiConfig.builder();
        builder.baseUrl = getApiBaseUrl();
        ApiConfig config = builder.build();
        if (pointInfoCache == null) {
            pointInfoCache = new PointCache();
        }

        return new PointInformationTask(config, requestQueue, pointInfoCache, listener);
    }

    @Override
    public final RPCPointRequest getPointInformationWithoutCache(RPCPointRequest.OnPointListener listener) throws
        RPCNotLoggedInException {
        if (!isLoggedIn()) {
            throw new RPCNotLoggedInException();
        }

        ApiConfig.Builder builder = ApiConfig.builder();
        builder.baseUrl = getApiBaseUrl();
        ApiConfig config = builder.build();
        return new PointInformationTask(config, requestQueue, null, listener);
    }

    public final void refreshLoginState() {
        final Context ctx = this.appContext;
        final SessionHelper sessionHelper = new SessionHelper(ctx);
        final boolean isLoggedIn = SessionHelper.getPreferences(ctx).getBoolean(
            SessionHelper.getPrefix(ctx) + PREF_PARTNER_LOGGED_IN, false);

        if (isLoggedIn && sessionHelper.isActive()) {
            BarcodeService.instance.requestMailMagazine(
                new q0_2(sessionHelper, 8),
                new BarcodeCallback(sessionHelper, 4));
        }
    }

    @Override
    public final void logout() {
        try {
            final Context ctx = this.appContext;
            if (SessionHelper.getPreferences(ctx).getBoolean(SessionHelper.getPrefix(ctx) + PREF_PARTNER_LOGGED_IN, false)) {
                SessionHelper.getPreferences(ctx).edit()
                    .putBoolean(SessionHelper.getPrefix(ctx) + PREF_PARTNER_LOGGED_IN, false)
                    .apply();
                final SharedPreferences smsAuthPref = appContext.getSharedPreferences("SMS_AUTH_PREF", 0);
                smsAuthPref.edit().remove("RequestType").apply();
                smsAuthPref.edit().remove("AuthStatus").apply();
                smsAuthPref.edit().remove("ResultStatus").apply();
            }
        } catch (Exception e) {
            // preference failures do not stop the logout
        }
        logout(null);
    }

    @Override
    public final void logout(RPCLogoutListener logoutListener) {
        final TaskRunner.Callback callback = new LogoutCallbackAdapter(logoutListener);
        TaskRunner.logout(callback);

        //reset pointInfoCache
        if (pointInfoCache != null) {
            pointInfoCache.latest.set(new PointCache.Entry());
        }
    }

    @Override
    public final boolean isLoggedIn() {
        final boolean jidStatus = LoginSession.instance.isLoggedIn();
        return jidStatus && SessionHelper.getPreferences(appContext)
            .getBoolean(SessionHelper.getPrefix(appContext) + ".rpc.terms_conditions", false);
    }

    @Override
    public final String getAccessToken() {
        return partnerId;
    }

    @Override
    public final void setAccessToken(String accessToken, String duration) throws RPCNotLoggedInException {
        if (accessToken == null || duration == null || accessToken.isEmpty() || duration.isEmpty()) {
            throw new RPCNotLoggedInException();
        }
        final TaskRunner.Callback callback = new TaskRunner.Callback() {
            @Override
            public void onSuccess(Object result) {
                final Context appContext = RPCManagerImpl.this.appContext;
                final SharedPreferences pref = SessionHelper.getPreferences(appContext);
                pref.edit()
                    .putBoolean(SessionHelper.getPrefix(appContext) + PREF_PARTNER_LOGGED_IN, true)
                    .apply();
            }

            @Override
            public void onError() {
                // No longer logged in
                final Context appContext = RPCManagerImpl.this.appContext;
                final SharedPreferences pref = SessionHelper.getPreferences(appContext);
                pref.edit()
                    .putBoolean(SessionHelper.getPrefix(appContext) + PREF_PARTNER_LOGGED_IN, false)
                    .apply();
            }
        };
        final LoginService lmService = LoginSession.instance.getService();
        AccessTokenTask storeTokenTask = new AccessTokenTask(lmService, accessToken, duration, callback);
        storeTokenTask.execute();
    }

    @Override
    public final boolean isBarcodeServiceReady() {
        return this.staging;
    }

    @Override
    public final void getBarcodeNumberWithoutCache(final BarcodeNumberListener barcodeNumberListener) {
        try {
            if (isTermsAndConditionsAccepted()) {
                refreshLoginState();
                pendingBarcodeRequest = BarcodeService.instance.fetchBarcodeNumber(
                    new BarcodeCallback(barcodeNumberListener, 3),
                    new ErrorBarcodeCallback(barcodeNumberListener, 4));
            } else {
                barcodeNumberListener.onAuthError(RPSDKAuthError.RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED);
            }
        } catch (Exception e) {
            barcodeNumberListener.onError(RPSDKError.RPSDKERROR_SYSTEM_ERROR);
        }
    }

    @Override
    public final boolean isAccessTokenValid() {
        return this.testMode;
    }

    @Override
    public final PointCache getPointCache() {
        if (pointInfoCache == null) {
            pointInfoCache = new PointCache();
        }
        return pointInfoCache;
    }

    @Override
    public final RequestQueue getRequestQueue() {
        return requestQueue;
    }

    @Override
    public final void cancelGetCurrentBarcodeNumber() {
        if (pendingBarcodeRequest != null) {
            pendingBarcodeRequest.cancel();
            pendingBarcodeRequest = null;
        }
    }

    @Override
    public final void getCurrentBarcodeNumberWithoutCache(
        final RPCBarcodeListener listener) throws RPCNotLoggedInException {
        if (!isLoggedIn()) {
            throw new RPCNotLoggedInException();
        }
        pendingBarcodeRequest = BarcodeService.instance.fetchBarcodeNumber(
            new q0_2(listener, 7), new BarcodeCallbackAdapter(listener));
    }

    @Override
    public final boolean isTermsAndConditionsAccepted() {
        try {
            final Context ctx = this.appContext;
            return SessionHelper.getPreferences(ctx)
                .getBoolean(SessionHelper.getPrefix(ctx) + ".rpc.terms_conditions", false);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void showTermsAndCondition(Context context, TermsAndConditionListener termsAndConditionListener) {
        this.termsListener = termsAndConditionListener;
        try {
            if (!isTermsAndConditionsAccepted() &&
                SessionHelper.getPreferences(appContext)
                    .getBoolean(SessionHelper.getPrefix(appContext) + PREF_PARTNER_LOGGED_IN, false)) {
                context.startActivity(new Intent(context, RPCSeiyuTermsAndConditionsWebViewActivity.class));
                RPCSeiyuTermsAndConditionsWebViewActivity.callback = this;
            } else {
                termsListener.onSuccess();
            }
        } catch (Exception e) {
            termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SYSTEM_ERROR);
        }
    }

    public final String getApiBaseUrl() {
        return staging ? "https://stg.app.partner-service.example" : "https://app.partner-service.example";
    }

    public final void onAuthResult(AuthResult result) {
        switch (result.getStatus()) {
            case "INPUT_ERROR":
                termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SMS_AUTHENTICATION_NOT_COMPLETED);
                break;
            case "MAINTENANCE":
            case "BUSINESS_ERROR":
            case "SUCCESS":
                String resultStatus = result.getReason();
                Objects.requireNonNull(resultStatus);
                switch (resultStatus) {
                    case "LOCKED":
                    case "PREVIOUS_REQUEST_ONGOING":
                    case "WRONG_CODE":
                    case "NEED_AUTHENTICATION":
                    case "NEED_VERIFICATION":
                    case "INVALID_PHONE_NUMBER":
                        termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SMS_AUTHENTICATION_NOT_COMPLETED);
                        break;
                    case "RPSDKAUTHERROR_INVALID_TOKEN":
                        termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_INVALID_TOKEN);
                        break;
                    case "VERIFIED":
                    case "AUTHENTICATION_OFF":
                    case "NO_NEED_AUTHENTICATION":
                    case "AUTHENTICATED":
                        termsListener.onSuccess();
                        break;
                    case "RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED":
                        termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED);
                        break;
                    default:
                        termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SYSTEM_ERROR);
                }
                break;
            default:
                termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SYSTEM_ERROR);
                break;
        }
    }
}
