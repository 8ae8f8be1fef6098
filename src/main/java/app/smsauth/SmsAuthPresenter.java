/*
 * Turns the replies to three SMS authentication requests into screen changes on the hosting
 * activity. sendListener passes request type 1, verifyListener 2 and resendListener 3 into
 * handleResponse, so one status can lead to a different outcome at each step. Every callback first
 * hides the loading indicator. Valid replies are stored with their request type on the static
 * sharedActivity before dispatch, and verify and resend failures store a built SUCCESS reply with
 * an error auth status there too. Page-view and error events go out through the tracker's event
 * sender.
 */
package app.smsauth;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import analytics.EventSender;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.net.HttpURLConnection;
import java.util.HashMap;

import jp.co.valvilio.pointpartner.partnersdk.R;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity;
import lockscreen.AccountLockFragment;
import lockscreen.AuditLockFragment;
import sms.auth.AuthResult;
import tracking.SmsAuthTracker;

public final class SmsAuthPresenter {
    /**
     * Static and shared by all presenters; handleResponse and the verify and resend error paths
     * write the latest reply and request type to it, so it must be set before any of them runs.
     */
    public static SmsAuthActivity sharedActivity;

    public final SmsAuthClient requester;
    public final SmsAuthActivity host;
    public final SmsAuthTracker tracker;

    /**
     * Callbacks for request type 1. A connection failure shows the network-down dialog, HTTP 503
     * shows a server-down dialog whose OK uses ServerDownClickListener, and any other failure
     * shows the default error. Unlike verify and resend, a failure here stores nothing on
     * sharedActivity.
     */
    public final SmsAuthClient.SmsAuthCallback sendListener = new SmsAuthClient.SmsAuthCallback() {
        @Override
        public void onSuccess(AuthResult response) {
            ((SmsAuthActivity) host).showLoading(false);
            SmsAuthPresenter.this.handleResponse(response, 1);
        }

        @Override
        public void onError(VolleyError error) {
            ((SmsAuthActivity) host).showLoading(false);
            // NoConnectionError is tested first, so a connection failure never reaches the 503
            // check.
            if (error instanceof NoConnectionError) {
                SmsAuthActivity activity = (SmsAuthActivity) host;
                activity.showDialog(null, activity.getString(R.string.rpcsdk_sms_auth_error_network_down),
                        activity.getString(R.string.rpcsdk_sms_auth_option_ok), "ErrorNoNetworkDialog");
            } else if (SmsAuthPresenter.isServerError(error)) {
                SmsAuthActivity activity = (SmsAuthActivity) host;
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                builder.setTitle(null);
                builder.setMessage(R.string.rpcsdk_sms_auth_error_server_down);
                builder.setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, new ServerDownClickListener(activity));
                builder.show();
            } else {
                ((SmsAuthActivity) host).showDefaultError();
            }
        }
    };

    /**
     * Callbacks for request type 2; its dialogs for connection and 503 failures match
     * sendListener.
     */
    public final SmsAuthClient.SmsAuthCallback verifyListener = new SmsAuthClient.SmsAuthCallback() {
        @Override
        public void onSuccess(AuthResult response) {
            ((SmsAuthActivity) host).showLoading(false);
            SmsAuthPresenter.this.handleResponse(response, 2);
        }

        @Override
        public void onError(VolleyError error) {
            ((SmsAuthActivity) host).showLoading(false);
            // The failure is recorded as a reply with result status SUCCESS and an auth status
            // naming the cause, so checkSmsAuthResult keeps the shape of a real reply. Failures
            // other than no connection, 503 and 401 leave the auth status unset.
            AuthResult errorResponse = new AuthResult();
            errorResponse.setResultStatus("SUCCESS");
            if (error instanceof NoConnectionError) {
                errorResponse.setAuthStatus("SYSTEM_ERROR");
                SmsAuthActivity activity = (SmsAuthActivity) host;
                activity.showDialog(null, activity.getString(R.string.rpcsdk_sms_auth_error_network_down),
                        activity.getString(R.string.rpcsdk_sms_auth_option_ok), "ErrorNoNetworkDialog");
            } else if (SmsAuthPresenter.isServerError(error)) {
                errorResponse.setAuthStatus("SYSTEM_ERROR");
                SmsAuthActivity activity = (SmsAuthActivity) host;
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                builder.setTitle(null);
                builder.setMessage(R.string.rpcsdk_sms_auth_error_server_down);
                builder.setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, new ServerDownClickListener(activity));
                builder.show();
            } else {
                NetworkResponse networkResponse = error.networkResponse;
                // HTTP 401 marks the token as invalid but still shows the default error.
                if (networkResponse != null
                        && networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    errorResponse.setAuthStatus("RPSDKAUTHERROR_INVALID_TOKEN");
                }
                ((SmsAuthActivity) host).showDefaultError();
            }
            ((SmsAuthActivity) sharedActivity).checkSmsAuthResult = errorResponse;
            ((SmsAuthActivity) sharedActivity).requestType = 2;
        }
    };

    /**
     * Callbacks for request type 3; its error path matches verifyListener except that it stores 3
     * as the request type.
     */
    public final SmsAuthClient.SmsAuthCallback resendListener = new SmsAuthClient.SmsAuthCallback() {
        @Override
        public void onSuccess(AuthResult response) {
            ((SmsAuthActivity) host).showLoading(false);
            SmsAuthPresenter.this.handleResponse(response, 3);
        }

        @Override
        public void onError(VolleyError error) {
            ((SmsAuthActivity) host).showLoading(false);
            AuthResult errorResponse = new AuthResult();
            errorResponse.setResultStatus("SUCCESS");
            if (error instanceof NoConnectionError) {
                errorResponse.setAuthStatus("SYSTEM_ERROR");
                SmsAuthActivity activity = (SmsAuthActivity) host;
                activity.showDialog(null, activity.getString(R.string.rpcsdk_sms_auth_error_network_down),
                        activity.getString(R.string.rpcsdk_sms_auth_option_ok), "ErrorNoNetworkDialog");
            } else if (SmsAuthPresenter.isServerError(error)) {
                errorResponse.setAuthStatus("SYSTEM_ERROR");
                SmsAuthActivity activity = (SmsAuthActivity) host;
                AlertDialog.Builder builder =
                        new AlertDialog.Builder(activity, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                builder.setTitle(null);
                builder.setMessage(R.string.rpcsdk_sms_auth_error_server_down);
                builder.setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, new ServerDownClickListener(activity));
                builder.show();
            } else {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null
                        && networkResponse.statusCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    errorResponse.setAuthStatus("RPSDKAUTHERROR_INVALID_TOKEN");
                }
                ((SmsAuthActivity) host).showDefaultError();
            }
            ((SmsAuthActivity) sharedActivity).checkSmsAuthResult = errorResponse;
            ((SmsAuthActivity) sharedActivity).requestType = 3;
        }
    };

    public SmsAuthPresenter(SmsAuthClient requester, SmsAuthActivity host, SmsAuthTracker tracker) {
        this.requester = requester;
        this.host = host;
        this.tracker = tracker;
    }

    /**
     * Finishes the activity first, then sends the close click event with the page name that
     * SmsAuthTracker.pageName gives for requestType.
     */
    public final void onCloseClicked(int requestType) {
        ((SmsAuthActivity) this.host).finish();
        HashMap map = new HashMap<>();
        map.put("pgn", SmsAuthTracker.pageName(requestType));
        map.put("target", "auth_close");
        ((EventSender) this.tracker.eventSender).send("_rpc_click", map);
    }

    /**
     * Dispatches first on result status, then for SUCCESS on auth status. requestType chooses the
     * outcome where one status means different things per step: e.g. AUTHENTICATED completes at
     * once after type 1, shows a dialog after type 2, and completes and tracks after type 3.
     */
    public final void handleResponse(AuthResult response, int requestType) {
        // A null reply, or one with no result status, shows the default error and is not stored on
        // sharedActivity.
        if (response == null || TextUtils.isEmpty(response.getResultStatus())) {
            ((SmsAuthActivity) this.host).showDefaultError();
            return;
        }

        ((SmsAuthActivity) sharedActivity).checkSmsAuthResult = response;
        ((SmsAuthActivity) sharedActivity).requestType = requestType;
        // Only MAINTENANCE and SUCCESS lead anywhere other than the default error; SYSTEM_ERROR,
        // INPUT_ERROR, BUSINESS_ERROR and unknown values all show it.
        switch (response.getResultStatus()) {
            case "MAINTENANCE":
                ((SmsAuthActivity) this.host).showDialog(((SmsAuthActivity) this.host).getString(
                        R.string.rpcsdk_sms_auth_error_maintenance_title),
                        ((SmsAuthActivity) this.host).getString(R.string.rpcsdk_sms_auth_error_maintenance_message),
                        ((SmsAuthActivity) this.host).getString(R.string.rpcsdk_sms_auth_option_ok),
                        "ErrorMaintenanceDialog");
                break;

            case "SYSTEM_ERROR":
                ((SmsAuthActivity) this.host).showDefaultError();
                break;

            case "SUCCESS": {
                // For SUCCESS the outcome comes from auth status, and an empty one shows the
                // default error.
                if (TextUtils.isEmpty(response.getAuthStatus())) {
                    ((SmsAuthActivity) this.host).showDefaultError();
                    break;
                }

                switch (response.getAuthStatus()) {
                    case "NO_NEED_AUTHENTICATION":
                        ((SmsAuthActivity) this.host).completeAuthentication();
                        break;

                    // The authenticated extra is put on the completion intent before branching, so
                    // it is set for every request type, including the type 2 dialog path and
                    // request types other than 1 to 3, which do nothing more.
                    case "AUTHENTICATED":
                        ((SmsAuthActivity) this.host).authCompleteIntent.putExtra(
                                "rakuten.intent.extra.AUTHENTICATED", true);
                        if (requestType == 1) {
                            ((SmsAuthActivity) this.host).completeAuthentication();
                        } else if (requestType == 2) {
                            SmsAuthActivity activity = (SmsAuthActivity) this.host;
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(activity, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                            builder.setTitle(null);
                            builder.setMessage(R.string.rpcsdk_sms_auth_error_authenticated_after_phone_input);
                            builder.setPositiveButton(R.string.rpcsdk_sms_auth_option_ok,
                                    new SmsAuthCancelClickListener(activity));
                            builder.show();
                        } else if (requestType == 3) {
                            ((SmsAuthActivity) this.host).completeAuthentication();
                            // Only the resend path tracks authentication here; type 1 completes
                            // without tracking.
                            this.tracker.trackAuthenticated();
                        }
                        break;

                    // VERIFIED completes and tracks for every request type.
                    case "VERIFIED":
                        ((SmsAuthActivity) this.host).authCompleteIntent.putExtra(
                                "rakuten.intent.extra.AUTHENTICATED", true);
                        ((SmsAuthActivity) this.host).completeAuthentication();
                        this.tracker.trackAuthenticated();
                        break;

                    case "WRONG_CODE":
                        ((SmsAuthActivity) this.host).showDialog(((SmsAuthActivity) this.host).getString(
                                R.string.rpcsdk_sms_auth_error_pin_code_title),
                                ((SmsAuthActivity) this.host).getString(R.string.rpcsdk_sms_auth_error_pin_code_message),
                                ((SmsAuthActivity) this.host).getString(R.string.rpcsdk_sms_auth_option_ok),
                                "ErrorPinCodeDialog");
                        this.tracker.trackWrongCode();
                        break;

                    case "INVALID_PHONE_NUMBER":
                        ((SmsAuthActivity) this.host).showDialog(((SmsAuthActivity) this.host).getString(
                                R.string.rpcsdk_sms_auth_error_phone_number_title),
                                ((SmsAuthActivity) this.host).getString(R.string.rpcsdk_sms_auth_error_phone_number_message),
                                ((SmsAuthActivity) this.host).getString(R.string.rpcsdk_sms_auth_option_ok),
                                "ErrorPhoneNumberDialog");
                        this.tracker.trackInvalidPhoneNumber();
                        break;

                    case "AUTHENTICATION_OFF":
                        // After type 1 this completes directly. After types 2 and 3 a dialog whose
                        // OK uses SmsAuthRetryClickListener is shown and an authentication_off
                        // error event is sent.
                        if (requestType == 1) {
                            ((SmsAuthActivity) this.host).completeAuthentication();
                        } else if (requestType == 2 || requestType == 3) {
                            SmsAuthActivity activity = (SmsAuthActivity) this.host;
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(activity, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                            builder.setTitle(null);
                            builder.setMessage(R.string.rpcsdk_sms_auth_error_authentication_off_message);
                            builder.setPositiveButton(R.string.rpcsdk_sms_auth_option_ok,
                                    new SmsAuthRetryClickListener(activity));
                            builder.show();
                            HashMap map = new HashMap<>();
                            map.put("pgn", SmsAuthTracker.pageName(requestType));
                            map.put("error_code", "authentication_off");
                            ((EventSender) this.tracker.eventSender).send("_rpc_auth_error", map);
                        }
                        break;

                    case "NEED_AUTHENTICATION":
                        // Types 1 and 2 go back to the first page, while after a resend this is
                        // reported as a session timeout, with the page name fixed to type 3.
                        if (requestType == 1 || requestType == 2) {
                            ((SmsAuthActivity) this.host).showFirstPage();
                        } else if (requestType == 3) {
                            SmsAuthActivity activity = (SmsAuthActivity) this.host;
                            AlertDialog.Builder builder =
                                    new AlertDialog.Builder(activity, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                            builder.setTitle(null);
                            String errorMessage = activity.getString(R.string.rpcsdk_sms_auth_error_authentication_timeout);
                            builder.setMessage(errorMessage);
                            builder.setPositiveButton(activity.getString(R.string.rpcsdk_sms_auth_option_ok),
                                    new SmsAuthDismissListener(activity));
                            builder.show();
                            HashMap map = new HashMap<>();
                            map.put("pgn", SmsAuthTracker.pageName(3));
                            map.put("error_code", "session_timeout");
                            ((EventSender) this.tracker.eventSender).send("_rpc_auth_error", map);
                        }
                        break;

                    // Moves to the second page whatever the request type.
                    case "NEED_VERIFICATION":
                        ((SmsAuthActivity) this.host).showSecondPage();
                        break;

                    case "LOCKED":
                        // Only lock type AUDIT_LOCK takes the audit branch; an empty, missing or
                        // other lock type shows the account lock screen.
                        if (!TextUtils.isEmpty(response.getLockType()) && "AUDIT_LOCK".equals(response.getLockType())) {
                            HashMap map = new HashMap<>();
                            map.put("pgn", "rpc_auth_audit_lock");
                            ((EventSender) this.tracker.eventSender).send("_rpc_pv", map);
                            SmsAuthActivity activity = (SmsAuthActivity) this.host;
                            InputMethodManager inputMethodManager =
                                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            // Both checks are needed: getCurrentFocus returns null when no view
                            // has focus, and the window token is read from that view.
                            if (activity.getCurrentFocus() != null && inputMethodManager != null) {
                                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                                        0);
                            }
                            SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getPackageName(),
                                    Context.MODE_PRIVATE).edit();
                            // Stores the flag in private preferences named after the package;
                            // apply writes it asynchronously.
                            editor.putBoolean("user_audit_locked", true);
                            editor.apply();
                            // Hides the pager, tabs and title and shows the error container, which
                            // the transaction below fills. The toolbar stays visible only when
                            // SmsAuthSdk.instance.isTestMode() returns true.
                            activity.viewPager.setVisibility(View.GONE);
                            activity.tabLayout.setVisibility(View.GONE);
                            activity.toolbar.setVisibility(
                                    SmsAuthSdk.instance.isTestMode() ? View.VISIBLE : View.GONE);
                            activity.pageTitle.setVisibility(View.GONE);
                            activity.errorContainer.setVisibility(View.VISIBLE);
                            FragmentManager manager = activity.getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            transaction.replace(R.id.sms_auth_error_fragment_container, new AuditLockFragment());
                            transaction.commit();
                        } else {
                            HashMap map = new HashMap<>();
                            map.put("pgn", "rpc_auth_lock");
                            ((EventSender) this.tracker.eventSender).send("_rpc_pv", map);
                            SmsAuthActivity activity = (SmsAuthActivity) this.host;
                            InputMethodManager inputMethodManager =
                                    (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (activity.getCurrentFocus() != null && inputMethodManager != null) {
                                inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                            }
                            // This branch calls AuditLockPrefs.clearAuditLock instead of setting
                            // the flag, and leaves the toolbar and page title unchanged.
                            AuditLockPrefs.clearAuditLock(activity);
                            activity.viewPager.setVisibility(View.GONE);
                            activity.tabLayout.setVisibility(View.GONE);
                            activity.errorContainer.setVisibility(View.VISIBLE);
                            FragmentManager manager = activity.getSupportFragmentManager();
                            FragmentTransaction transaction = manager.beginTransaction();
                            transaction.replace(R.id.sms_auth_error_fragment_container, new AccountLockFragment());
                            transaction.commit();
                        }
                        break;

                    case "PREVIOUS_REQUEST_ONGOING": {
                        SmsAuthActivity activity = (SmsAuthActivity) this.host;
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(activity, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                        builder.setTitle(null);
                        builder.setMessage(R.string.rpcsdk_sms_auth_error_previous_request_ongoing);
                        // The close button only dismisses the dialog, while the next button uses
                        // SmsAuthFinishListener; an error event records the page for requestType.
                        builder.setNegativeButton(R.string.rpcsdk_sms_auth_option_close, null);
                        builder.setPositiveButton(R.string.rpcsdk_sms_auth_option_next,
                                new SmsAuthFinishListener(activity));
                        builder.show();
                        HashMap map = new HashMap<>();
                        map.put("pgn", SmsAuthTracker.pageName(requestType));
                        map.put("error_code", "previous_request_ongoing");
                        ((EventSender) this.tracker.eventSender).send("_rpc_auth_error", map);
                        break;
                    }

                    default:
                        ((SmsAuthActivity) this.host).showDefaultError();
                        break;
                }
                break;
            }

            case "INPUT_ERROR":
            case "BUSINESS_ERROR":
            default:
                ((SmsAuthActivity) this.host).showDefaultError();
                break;
        }
    }

    /**
     * Only a response with status 503 counts; a failure with no network response is not treated as
     * a server error.
     */
    public static boolean isServerError(VolleyError error) {
        // HTTP 503: the service is unavailable.
        NetworkResponse networkResponse = error.networkResponse;
        return networkResponse != null && networkResponse.statusCode == 503;
    }
}
