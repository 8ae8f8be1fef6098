/*
 * Implements the SDK manager. The constructor builds one started Volley queue with no response
 * cache and installs the login, barcode and SMS authentication singletons that the other methods
 * call into. Login state combines the login session with two per-user boolean preferences keyed by
 * the hashed username: a partner-logged-in flag written by setAccessToken and logout, and a
 * terms-accepted flag read by isLoggedIn and isTermsAndConditionsAccepted. Point lookups share a
 * lazily created PointCache that logout resets. Barcode requests are remembered in
 * pendingBarcodeRequest so they can be cancelled. showTermsAndCondition stores the listener that
 * onAuthResult later reports to, so it must run before any auth result arrives.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import api.pointpartner.BannerRequest;

import app.barcode.BarcodeCache;
import app.barcode.BarcodeService;
import app.barcode.BarcodeServiceImpl;

import app.rpc2.LoggingNetwork;

import app.rpc2.AllowedTags;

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

import app.login.AuthSession;
import app.login.LoginSession;
import app.login.LoginSessionImpl;
import app.login.UserLog;

import provider.ServiceConfig;
import config.AuthServiceConfig;

import receiver.LogoutReceiver;

import app.points.PointClient;
import app.points.GetPointRequest;
import request.RequestConfig;

import sms.auth.AuthCallback;
import sms.auth.AuthResult;

import app.rpc.RpcPreferences;

import app.smsauth.SmsAuthSdk;
import app.smsauth.SmsAuthSdkImpl;

import task.AccessTokenTask;
import task.TaskRunner;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;

public final class RPCManagerImpl extends RPCManager implements AuthCallback {

    /**
     * Suffix appended to RpcPreferences.getHashedUsername, so each user gets a separate
     * partner-logged-in flag; a successful setAccessToken sets it true, and its failure or logout
     * sets it false.
     */
    private static final String PREF_PARTNER_LOGGED_IN = ".rpc.partner_logged_in";

    public final Context appContext;
    public final RequestQueue requestQueue;
    public final boolean staging;
    public final String partnerId;
    public final boolean testMode;
    public final String serviceId;
    /**
     * Created lazily by getPointInformation or getPointCache and shared by both; it stays null
     * until one of them runs, which is why logout checks it before resetting.
     */
    public PointCache pointInfoCache;
    /**
     * The most recent request from either barcode-number method; a newer request overwrites it, so
     * cancelGetCurrentBarcodeNumber only reaches the latest one.
     */
    public Request pendingBarcodeRequest;
    /**
     * Set by showTermsAndCondition and read by onAuthResult, which throws a NullPointerException
     * if no listener was stored first.
     */
    public TermsAndConditionListener termsListener;

    public RPCManagerImpl(Configuration config) {
        // staging is assigned first because getApiBaseUrl reads it below; if this moved after the
        // builders, every domain would be built from the default false value and point at the
        // production host.
        this.staging = config.stagingEnabled;
        this.testMode = config.signupDisabled;
        this.serviceId = config.serviceId;
        this.partnerId = config.barcodeClientId;

        this.appContext = config.appContext;
        // Requests go through HurlStack wrapped by BasicNetwork and then two LoggingNetwork
        // layers; NoCache means nothing is served from a response cache, and start() is needed
        // before queued requests are dispatched.
        final BasicNetwork network = new BasicNetwork(new HurlStack());
        final LoggingNetwork retryingHttpStack = new LoggingNetwork(network);
        final LoggingNetwork retryingHttpStack2 = new LoggingNetwork(retryingHttpStack);
        requestQueue = new RequestQueue(new NoCache(), retryingHttpStack2);
        requestQueue.start();

        // The login, analytics, barcode and SMS services all receive this same queue, so their
        // traffic shares one set of dispatch threads.
        final LoginSession.LoginSessionBuilder lmbuilder = new LoginSession.LoginSessionBuilder(config.appContext);
        lmbuilder.httpClient = requestQueue;

        final ServiceConfig.Builder loginConfigBuilder = new ServiceConfig.Builder();
        loginConfigBuilder.tokenType = ServiceConfig.TokenType.JAPAN_ID;
        loginConfigBuilder.domain = getApiBaseUrl();
        loginConfigBuilder.clientId = config.appClientId;
        loginConfigBuilder.clientSecret = config.appClientSecret;
        // Staging builds get AllowedTags.extendedTags and production builds get defaultTags; the
        // web config below makes the same choice.
        loginConfigBuilder.scope = config.stagingEnabled ? AllowedTags.extendedTags : AllowedTags.defaultTags;
        // Each missing login setting aborts construction with IllegalArgumentException before any
        // singleton is installed; the domain comes from getApiBaseUrl, which returns one of two
        // fixed URLs.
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
        final AuthServiceConfig.Builder webConfigBuilder = new AuthServiceConfig.Builder();
        webConfigBuilder.clientId = config.appClientId;
        webConfigBuilder.domain = Uri.parse(baseAppUrl).getAuthority();
        webConfigBuilder.baseUrl = "https://pointcard.partner-service.example";
        webConfigBuilder.scope = config.stagingEnabled ? AllowedTags.extendedTags : AllowedTags.defaultTags;
        webConfigBuilder.serviceId = config.serviceId;
        if (TextUtils.isEmpty(webConfigBuilder.clientId)) {
            throw new IllegalArgumentException("Client-Id not set");
        }
        if (webConfigBuilder.scope == null) {
            throw new IllegalArgumentException("Scope not set");
        }
        final AuthServiceConfig webServiceConfig = new AuthServiceConfig(webConfigBuilder);

        lmbuilder.webAuthProviders.put("jid_web", webServiceConfig);
        // If a LoginSessionImpl is already installed, the constructor throws
        // IllegalStateException, so building a second manager in the same process fails here and
        // the earlier session stays in place.
        synchronized (lmbuilder) {
            if (LoginSession.instance instanceof LoginSessionImpl) {
                throw new IllegalStateException("LoginManager already initialized!");
            }
            LoginSession.instance = new LoginSessionImpl(lmbuilder);
        }
        UserLog.enabled = config.debugEnabled; // Configure UserLog based on RPC setup

        // Analytics is initialised with the shared queue before its staging mode and ids are set.
        AnalyticsConfig.initialize(config.appContext, requestQueue);
        AnalyticsConfig.INSTANCE.stagingMode = config.stagingEnabled;
        AnalyticsManager am = AnalyticsManager.INSTANCE;
        am.accountId = 1171L;
        // Masking turns the signed 32-bit hash of barcodeClientId into its unsigned value, e.g. a
        // hashCode of -1 becomes 4294967295.
        am.applicationId = config.barcodeClientId.hashCode() & 0xffffffffL;

        final BarcodeService.Builder barcodeBuilder = new BarcodeService.Builder(config.appContext);
        barcodeBuilder.staging = config.stagingEnabled;
        barcodeBuilder.domain = getApiBaseUrl();
        barcodeBuilder.requestQueue = requestQueue;
        barcodeBuilder.appId = config.barcodeClientId;
        barcodeBuilder.appKey = config.barcodeClientSecret;
        // Same once-only guard as for the login session: an existing BarcodeServiceImpl makes
        // construction fail with IllegalStateException.
        synchronized (barcodeBuilder) {
            if (BarcodeService.instance instanceof BarcodeServiceImpl) {
                throw new IllegalStateException("LoginManager already initialized!");
            }
            BarcodeService.instance = new BarcodeServiceImpl(barcodeBuilder);
        }

        final SmsAuthSdk.SdkBuilder smsBuilder = new SmsAuthSdk.SdkBuilder(config.appContext);
        smsBuilder.appId = config.barcodeClientId;
        smsBuilder.appKey = config.barcodeClientSecret;
        smsBuilder.domain = getApiBaseUrl();
        smsBuilder.requestQueue = requestQueue;
        smsBuilder.noticeUrl = "https://pointcard.partner-service.example/info/app03_notice/?scid=we_rpc_app03_notice_rs";
        smsBuilder.testMode = true;
        // Same once-only guard for the SMS authentication singleton.
        synchronized (smsBuilder) {
            if (SmsAuthSdk.instance instanceof SmsAuthSdkImpl) {
                throw new IllegalStateException("SmsAuthManager already initialized!");
            }
            SmsAuthSdk.instance = new SmsAuthSdkImpl(smsBuilder);
        }

        // Register for logout events
        LocalBroadcastManager.getInstance(appContext).registerReceiver(new LogoutReceiver(), new IntentFilter("com.rakuten.esd.sdk.events.user.logout"));
    }

    @Override
    public final Intent newLoginIntent(Context context) {
        // Uses the application context; SINGLE_TOP and CLEAR_TOP bring an already running
        // RPCInitActivity to the top to receive the intent, instead of stacking a new instance.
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
        // Opens the registration page in RPCWebViewActivity; e.g. serviceId "abc" in production
        // gives ".../rms/nid/registfwd?service_id=abc". The activity also receives the title
        // string and the "/engine/login" redirect path as extras.
        Intent intent = new Intent(context, RPCWebViewActivity.class);
        final String baseUrl = staging ? "https://stg.grp03.id.partner-service.example/rms/nid/registfwd?service_id=" : "https://grp03.id.partner-service.example/rms/nid/registfwd?service_id=";
        intent.setData(Uri.parse(baseUrl + serviceId));
        intent.putExtra("rpcsdk.intent.extra.TITLE", context.getString(R.string.rpcsdk_r_point_card_title));
        intent.putExtra("rpcsdk.intent.extra.REDIRECT_URL", "/engine/login");
        return intent;
    }

    @Override
    public final Request queueRequest(Response.Listener listener) {
        // The banner request takes only the staging flag from this manager; it is queued on the
        // shared queue and returned so the caller can cancel it.
        RequestConfig.Builder requestConfigBuilder = new RequestConfig.Builder();
        requestConfigBuilder.staging = staging;
        RequestConfig requestConfig = new RequestConfig(requestConfigBuilder);
        return new BannerRequest(requestConfig, listener).queue(requestQueue);
    }

    @Override
    public final Request queuePointRequest(Response.Listener<GetPointResult> listener,
                                       Response.ErrorListener errorListener) {
        // The point request is aimed at getApiBaseUrl(), so it follows the same staging switch as
        // login and barcode; both listeners are passed straight to the request.
        PointClient.Builder cfgBuilder = new PointClient.Builder();
        cfgBuilder.baseUrl = getApiBaseUrl();
        PointClient config = cfgBuilder.build();
        GetPointRequest pointRequest = new GetPointRequest(config, listener, errorListener);
        return pointRequest.queue(requestQueue);
    }

    @Override
    public final String getCurrentBarcodeNumber() {
        // Reads the barcode held by the barcode service and makes no network call.
        BarcodeCache barcode = BarcodeService.instance.getBarcodeCache();
        // E.g. with issuedAt on day 0, a call on day 29 returns the number; on day 30 or later,
        // issuedAt plus 2592000000 ms is no longer greater than the current time, so null is
        // returned.
        long expiry = System.currentTimeMillis();
        // a cached barcode stays valid for 30 days
        return (barcode.issuedAt + 2592000000L > expiry) ? barcode.barcodeNumber : null;
    }

    @Override
    public final RPCPointRequest getPointInformation(RPCPointRequest.OnPointListener listener) throws RPCNotLoggedInException {
        // Both point methods refuse to start unless isLoggedIn holds, which needs both the login
        // session and the accepted-terms flag.
        if (!isLoggedIn()) {
            throw new RPCNotLoggedInException();
        }

        PointClient.Builder builder = PointClient.builder();
        builder.baseUrl = getApiBaseUrl();
        PointClient config = builder.build();
        // The cache is created once and reused by every later call and by getPointCache, so cached
        // results survive across requests until logout resets the entry.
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

        PointClient.Builder builder = PointClient.builder();
        builder.baseUrl = getApiBaseUrl();
        PointClient config = builder.build();
        // A null cache is passed, so the shared pointInfoCache is neither created nor handed to
        // this task.
        return new PointInformationTask(config, requestQueue, null, listener);
    }

    /**
     * Retries a pending mail-magazine registration; it runs only when the current user's
     * partner-logged-in flag is set and RpcPreferences still holds register permission.
     */
    public final void refreshLoginState() {
        final Context ctx = this.appContext;
        final RpcPreferences sessionHelper = new RpcPreferences(ctx);
        final boolean isLoggedIn = RpcPreferences.getPreferences(ctx).getBoolean(
            RpcPreferences.getHashedUsername(ctx) + PREF_PARTNER_LOGGED_IN, false);

        if (isLoggedIn && sessionHelper.hasRegisterPermission()) {
            // A successful response clears the permission so later calls skip the request; an
            // error sets it back to true so the next call tries again.
            BarcodeService.instance.requestMailMagazine(
                response -> sessionHelper.setRegisterPermission(false),
                error -> sessionHelper.setRegisterPermission(true));
        }
    }

    @Override
    public final void logout() {
        try {
            final Context ctx = this.appContext;
            // The flag and SMS auth entries are cleared only when the current user is marked as
            // logged in; otherwise this block does nothing, but logout(null) still runs.
            if (RpcPreferences.getPreferences(ctx).getBoolean(RpcPreferences.getHashedUsername(ctx) + PREF_PARTNER_LOGGED_IN, false)) {
                RpcPreferences.getPreferences(ctx).edit()
                    .putBoolean(RpcPreferences.getHashedUsername(ctx) + PREF_PARTNER_LOGGED_IN, false)
                    .apply();
                // Removes the stored request type, auth status and result status from the
                // "SMS_AUTH_PREF" file (mode 0 is Context.MODE_PRIVATE), each with its own edit
                // and apply.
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
        // The adapter accepts a null listener, which is how the no-argument logout reports
        // nothing.
        final TaskRunner.Callback callback = new LogoutCallbackAdapter(logoutListener);
        TaskRunner.logout(callback);

        //reset pointInfoCache
        if (pointInfoCache != null) {
            // Replaces the cached entry with an empty CachedPoints instead of dropping the cache,
            // so the PointCache object held by callers of getPointCache stays the same object.
            pointInfoCache.entry.set(new PointCache.CachedPoints());
        }
    }

    @Override
    public final boolean isLoggedIn() {
        // True only when the login session reports a login and the current user's terms-accepted
        // flag is set; the partner-logged-in flag is not consulted here.
        final boolean jidStatus = LoginSession.instance.isLoggedIn();
        return jidStatus && RpcPreferences.getPreferences(appContext)
            .getBoolean(RpcPreferences.getHashedUsername(appContext) + ".rpc.terms_conditions", false);
    }

    @Override
    public final String getAccessToken() {
        return partnerId;
    }

    @Override
    public final void setAccessToken(String accessToken, String duration) throws RPCNotLoggedInException {
        // A null or empty token or duration is rejected with RPCNotLoggedInException before any
        // task starts.
        if (accessToken == null || duration == null || accessToken.isEmpty() || duration.isEmpty()) {
            throw new RPCNotLoggedInException();
        }
        // The callback records the outcome per user: success sets the partner-logged-in flag that
        // refreshLoginState, logout and showTermsAndCondition read, and failure clears it.
        final TaskRunner.Callback callback = new TaskRunner.Callback() {
            @Override
            public void onSuccess(Object result) {
                final Context appContext = RPCManagerImpl.this.appContext;
                final SharedPreferences pref = RpcPreferences.getPreferences(appContext);
                pref.edit()
                    .putBoolean(RpcPreferences.getHashedUsername(appContext) + PREF_PARTNER_LOGGED_IN, true)
                    .apply();
            }

            @Override
            public void onError() {
                // No longer logged in
                final Context appContext = RPCManagerImpl.this.appContext;
                final SharedPreferences pref = RpcPreferences.getPreferences(appContext);
                pref.edit()
                    .putBoolean(RpcPreferences.getHashedUsername(appContext) + PREF_PARTNER_LOGGED_IN, false)
                    .apply();
            }
        };
        final AuthSession lmService = LoginSession.instance.getService();
        // The task receives the login session's AuthSession together with the token, duration and
        // the callback above.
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
            // Terms are checked first; if they are not accepted, the listener gets an auth error
            // and no request is made.
            if (isTermsAndConditionsAccepted()) {
                // Gives a pending mail-magazine registration another try before the barcode
                // request is sent.
                refreshLoginState();
                pendingBarcodeRequest = BarcodeService.instance.getBarcodeNumber2(
                    (OTBNumberInfo response) -> {
                        // Only a response whose status value is exactly "SUCCESS" yields a number;
                        // a null response, a missing status or any other value becomes a system
                        // error.
                        if (response == null
                                || response.getResultStatus() == null
                                || !"SUCCESS".equals(response.getResultStatus().getValue())) {
                            barcodeNumberListener.onError(RPSDKError.RPSDKERROR_SYSTEM_ERROR);
                        } else {
                            barcodeNumberListener.onSuccess(response.getBarcodeNumber());
                        }
                    },
                    error -> barcodeNumberListener.onError(RPSDKError.RPSDKERROR_SYSTEM_ERROR));
            } else {
                barcodeNumberListener.onAuthError(RPSDKAuthError.RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED);
            }
        } catch (Exception e) {
            // Any exception thrown while starting the request, such as from preferences or the
            // barcode service, is reported as a system error instead of reaching the caller.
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
        // Cancels only the last request started; clearing the field makes a second call do
        // nothing.
        if (pendingBarcodeRequest != null) {
            pendingBarcodeRequest.cancel();
            pendingBarcodeRequest = null;
        }
    }

    @Override
    public final void getCurrentBarcodeNumberWithoutCache(
        final RPCBarcodeListener listener) throws RPCNotLoggedInException {
        // Unlike getBarcodeNumberWithoutCache, this variant throws when logged out and does not
        // check the response status; Volley errors reach listener.onError through
        // BarcodeCallbackAdapter.
        if (!isLoggedIn()) {
            throw new RPCNotLoggedInException();
        }
        pendingBarcodeRequest = BarcodeService.instance.getBarcodeNumber2(
            (OTBNumberInfo response) -> listener.onSuccess(response.getBarcodeNumber()), new BarcodeCallbackAdapter(listener));
    }

    @Override
    public final boolean isTermsAndConditionsAccepted() {
        try {
            final Context ctx = this.appContext;
            // Per-user flag stored under the hashed username plus ".rpc.terms_conditions"; any
            // exception while reading preferences counts as not accepted.
            return RpcPreferences.getPreferences(ctx)
                .getBoolean(RpcPreferences.getHashedUsername(ctx) + ".rpc.terms_conditions", false);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final void showTermsAndCondition(Context context, TermsAndConditionListener termsAndConditionListener) {
        // Stored before anything else because onAuthResult reports through this field.
        this.termsListener = termsAndConditionListener;
        try {
            // The terms web view is shown only to a user who is partner-logged-in and has not yet
            // accepted. Everyone else gets onSuccess at once, e.g. a user who already accepted or
            // one never marked as logged in.
            if (!isTermsAndConditionsAccepted() &&
                RpcPreferences.getPreferences(appContext)
                    .getBoolean(RpcPreferences.getHashedUsername(appContext) + PREF_PARTNER_LOGGED_IN, false)) {
                context.startActivity(new Intent(context, RPCSeiyuTermsAndConditionsWebViewActivity.class));
                // Registers this manager as the activity's static AuthCallback, so results come
                // back through onAuthResult.
                RPCSeiyuTermsAndConditionsWebViewActivity.callback = this;
            } else {
                termsListener.onSuccess();
            }
        } catch (Exception e) {
            termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SYSTEM_ERROR);
        }
    }

    public final String getApiBaseUrl() {
        // Returns one of two fixed hosts chosen by the staging flag; the constructor, the point
        // request and both point tasks use it.
        return staging ? "https://stg.app.partner-service.example" : "https://app.partner-service.example";
    }

    public final void onAuthResult(AuthResult result) {
        // Two-level mapping: "INPUT_ERROR" fails at once, and any result status not listed is a
        // system error. For "MAINTENANCE", "BUSINESS_ERROR" and "SUCCESS", the auth status
        // decides: e.g. "SUCCESS" with "WRONG_CODE" gives SMS authentication not completed, while
        // "SUCCESS" with "AUTHENTICATED" gives onSuccess.
        switch (result.getResultStatus()) {
            case "INPUT_ERROR":
                termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SMS_AUTHENTICATION_NOT_COMPLETED);
                break;
            case "MAINTENANCE":
            case "BUSINESS_ERROR":
            case "SUCCESS":
                String resultStatus = result.getAuthStatus();
                // A null auth status throws NullPointerException here, before it would reach the
                // string switch.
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
                        // Any unrecognised auth status falls back to a system error.
                        termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SYSTEM_ERROR);
                }
                break;
            default:
                termsListener.onError(RPSDKAuthError.RPSDKAUTHERROR_SYSTEM_ERROR);
                break;
        }
    }
}
