/*
 * Shows the terms page in a web view. When the page navigates to its completion address, it
 * records the mail opt-in choice and checks SMS authentication status. A successful check launches
 * SmsAuthActivity through resultLauncher, and that activity's outcome goes to the static callback,
 * which must be set before this activity runs. Failed checks and HTTP errors write a result into
 * the SMS_AUTH_PREF preferences, and onStop later hands that stored result to the callback once
 * resultReceived is true. The completing flag blocks repeated completion handling until a failure
 * resets it.
 */
package jp.co.valvilio.pointpartner.partnersdk.web;

import app.rpc.RpcPreferences;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.android.volley.VolleyError;

import sms.auth.AuthCallback;
import sms.auth.AuthErrorDialogs;
import sms.auth.AuthResult;

import java.util.HashSet;

import jp.co.valvilio.pointpartner.partnersdk.R;
import jp.co.valvilio.pointpartner.partnersdk.RPCManager;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity;

import app.rpc2.AllowedTags;

import app.smsauth.SmsAuthClient;
import app.smsauth.SmsAuthSdk;

import com.android.volley.NetworkResponse;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

/**
 * An activity presenting the terms and conditions webview.
 */
public class RPCSeiyuTermsAndConditionsWebViewActivity extends RPCWebViewActivity
        implements SmsAuthClient.SmsAuthCallback {
    /**
     * Reference to the callback for when terms and conditions have been completed.
     */
    public static AuthCallback callback;

    /**
     * Progress dialog.
     */
    public ProgressDialog progressDialog;

    /**
     * Result received.
     */
    public boolean resultReceived;

    /**
     * Url handling flag.
     */
    public boolean completing;

    /**
     * Launcher used to start sms auth activity.
     */
    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * Always returns true, so the web view never loads a link itself. While completing is true,
     * every navigation is ignored; a completion link starts the auth check; any other link opens
     * in a new RPCWebViewActivity.
     */
    @Override
    public final boolean handleUrl(final String url) {
        if (!completing) {
            // The first address must begin the URL; the second may appear anywhere in it, for
            // example inside a query parameter.
            if (url.startsWith("https://point.example/rpointcard/sp/inc/app_sdk/tnc/comple")
                    || url.contains("https://pointcard.example/sp/inc/app_sdk/tnc/comple")) {
                // Set before the network call so that a second completion link arriving in the
                // meantime is ignored.
                completing = true;
                // Any earlier dialog is dismissed first so that only one stays on screen.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                progressDialog = ProgressDialog.show(
                        RPCSeiyuTermsAndConditionsWebViewActivity.this,
                        null,
                        getString(R.string.rpcsdk_loading), true);
                // True only when the URL contains mail_maga=1; a URL with mail_maga=0, or without
                // the parameter, stores false.
                boolean mailMaga2 = url.contains("mail_maga=1");
                // Save mail_maga info
                SharedPreferences prefs =
                        RpcPreferences.getPreferences(RPCSeiyuTermsAndConditionsWebViewActivity.this);
                SharedPreferences.Editor edit = prefs.edit();
                // The key is prefixed with the hashed username, so each user keeps a separate
                // opt-in flag.
                edit.putBoolean(
                        RpcPreferences.getHashedUsername(RPCSeiyuTermsAndConditionsWebViewActivity.this)
                                + ".rpc.register_permission",
                        mailMaga2);
                edit.apply();

                // The answer arrives in onSuccess or onError of this activity, and both dismiss
                // the dialog.
                SmsAuthSdk.instance.checkSmsAuthStatus(this);

            } else {
                // Open any other link in a plain web view
                Intent webIntent =
                        new Intent(RPCSeiyuTermsAndConditionsWebViewActivity.this,RPCWebViewActivity.class);
                webIntent.setData(Uri.parse(url));
                webIntent.putExtra("rpcsdk.intent.extra.TITLE", getString(R.string.rpcsdk_r_point_card_title));
                startActivity(webIntent);
            }
        }
        return true;
    }

    /**
     * @param authResult - result of checkSmsAuthStatus
     */
    @Override
    public final void onSuccess(AuthResult authResult) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // Set on both branches so that onStop knows an outcome exists and may deliver a stored
        // result.
        resultReceived = true;

        boolean authSuccess = false;

        // A null result or a null status counts as failure; only the exact status SUCCESS
        // continues.
        if (authResult != null && authResult.getResultStatus() != null) {
            String resultStatus = authResult.getResultStatus();
            if ("SUCCESS".equals(resultStatus)) {
                authSuccess = true;
            }
        }

        if (authSuccess) {
            Intent intent = new Intent(this, SmsAuthActivity.class);
            // The check result is handed to SmsAuthActivity; on RESULT_OK the same extra comes
            // back and is passed to the callback in onCreate.
            intent.putExtra("checkSmsAuthExtra", authResult);
            resultLauncher.launch(intent);
        } else {
            // show the error and store a system error result
            completing = false;
            AuthErrorDialogs.showMaintenanceDialog(this, authResult);
            SharedPreferences preferences = getSharedPreferences("SMS_AUTH_PREF",
                    Context.MODE_PRIVATE);
            AuthResult failure =
                    new AuthResult();
            // The stored AuthStatus is whatever a new AuthResult holds; RequestType 1 is what
            // onStop checks to know that a result is waiting.
            failure.setResultStatus("SYSTEM_ERROR");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("AuthStatus", failure.getAuthStatus());
            editor.putString("ResultStatus", failure.getResultStatus());
            editor.putInt("RequestType", 1);
            editor.apply();
        }
    }

    /**
     * @param error - error object for http response error.
     */
    @Override
    public final void onError(VolleyError error) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        completing = false;
        resultReceived = true;
        NetworkResponse networkResponse = error.networkResponse;
        // A 503 counts as acceptance unless the package preferences mark the user as audit locked.
        // A locked user, a missing response or any other code falls through to the stored error
        // below.
        if (networkResponse != null && networkResponse.statusCode == 503) {
            SharedPreferences restrictionPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            boolean userAuditLocked = restrictionPrefs.getBoolean("user_audit_locked", false);

            if (!userAuditLocked) {
                Context context = getApplicationContext();

                /*Add tnc acceptance preference*/
                SharedPreferences prefs = RpcPreferences.getPreferences(context);
                SharedPreferences.Editor edit = prefs.edit();
                // Writes the per-user terms flag and the global user guide flag, then reports
                // SUCCESS with AUTHENTICATED straight to the callback.
                edit.putBoolean(
                        RpcPreferences.getHashedUsername(context)
                                + ".rpc.terms_conditions",
                        true);
                edit.apply();

                SharedPreferences.Editor editor2 = RpcPreferences.getPreferences(context).edit();
                editor2.putBoolean(".rpc.user_guide_shown", true);
                editor2.apply();

                // submit Authentication complete
                AuthResult authResult = new AuthResult();
                authResult.setResultStatus("SUCCESS");
                authResult.setAuthStatus("AUTHENTICATED");
                callback.onAuthResult(authResult);
                setResult(RESULT_OK);
                finish();

                // Returning here skips storing an error and showing the error dialog.
                return;
            }
        }

        SharedPreferences preferences = getSharedPreferences("SMS_AUTH_PREF",
                Context.MODE_PRIVATE);
        AuthResult failure = new AuthResult();
        int requestType = 1;
        // A 401 is stored as result status SUCCESS with auth status RPSDKAUTHERROR_INVALID_TOKEN
        // and RequestType 3. Every other case, including a missing response, is stored as
        // SYSTEM_ERROR with RequestType 1.
        if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
            failure.setResultStatus("SUCCESS");
            failure.setAuthStatus("RPSDKAUTHERROR_INVALID_TOKEN");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("AuthStatus", failure.getAuthStatus());
            editor.putString("ResultStatus", failure.getResultStatus());
            requestType = 3;
            editor.putInt("RequestType", requestType);
            editor.apply();
        } else {
            failure.setResultStatus("SYSTEM_ERROR");
            requestType = 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("AuthStatus", failure.getAuthStatus());
            editor.putString("ResultStatus", failure.getResultStatus());
            editor.putInt("RequestType", requestType);
            editor.apply();
        }
        // The stored result is not sent here; onStop delivers it later, since resultReceived is
        // now true.
        AuthErrorDialogs.showError(this, error);
    }

    @Override
    public final String getStartUrl() {
        // A ready barcode service selects the first page; otherwise the mail terms page is used.
        boolean barcodeServiceReady = RPCManager.INSTANCE.isBarcodeServiceReady();
        HashSet entries = AllowedTags.defaultTags;
        return barcodeServiceReady ?
                "https://pointcard.example/sp/css/script/campaign/data/RPPSDK/rpoint3b.html" :
                "https://pointcard.example/sp/inc/app_sdk/tnc3_mail/";
    }

    /**
     * @param savedInstanceState - Bundle for saved state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate because the Activity Result API requires registration before the
        // activity is started.
        resultLauncher = registerForActivityResult(new StartActivityForResult(), result -> {
            resultReceived = true;
            int resultCode = result.getResultCode();
            // On RESULT_OK the returned intent must carry checkSmsAuthExtra. That AuthResult goes
            // to the callback unchanged, and completing stays true.
            if (resultCode == RESULT_OK) {
                callback.onAuthResult((AuthResult) result
                        .getData()
                        .getSerializableExtra("checkSmsAuthExtra"));
            } else {
                // The error extras become the AuthStatus and ResultStatus. A null data intent
                // throws inside the try and is reported as terms not accepted instead.
                try {
                    Intent data = result.getData();
                    int errorCode = data.getIntExtra("errorCode", -1);
                    String errorMsg = data.getStringExtra("errorMsg");
                    String errorType = data.getStringExtra("errorType");

                    AuthResult authResult = new AuthResult();
                    authResult.setAuthStatus(errorMsg);
                    authResult.setResultStatus(errorType);
                    callback.onAuthResult(authResult);
                } catch (Exception e) {
                    AuthResult authResult = new AuthResult();
                    authResult.setResultStatus("SUCCESS");
                    authResult.setAuthStatus("RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED");
                    callback.onAuthResult(authResult);
                }
                // Reset only after a non-OK result, so the completion link can be tried again.
                completing = false;
            }
        });
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases the launcher registered in onCreate.
        resultLauncher.unregister();
    }

    @Override
    public final void onStop() {
        super.onStop();

        // Deliver a stored auth result once a result has been received.
        SharedPreferences sharedPrefs = getSharedPreferences("SMS_AUTH_PREF", Context.MODE_PRIVATE);
        // -1 means no result is stored. Failures in onSuccess use type 1, and onError uses type 1
        // or 3.
        int requestType = sharedPrefs.getInt("RequestType", -1);

        // For example, after a 401, RequestType 3 is read here, and the stored pair of SUCCESS and
        // RPSDKAUTHERROR_INVALID_TOKEN is sent when the user leaves the screen.
        if (requestType != -1 && resultReceived) {
            String authStatus = sharedPrefs.getString("AuthStatus","");
            String resultStatus = sharedPrefs.getString("ResultStatus","");

            // submit Authentication complete
            AuthResult authResult = new AuthResult();
            authResult.setAuthStatus(authStatus);
            authResult.setResultStatus(resultStatus);
            callback.onAuthResult(authResult);

            // All three keys are removed so that the same result is not delivered again on a later
            // stop.
            sharedPrefs.edit().remove("RequestType").apply();
            sharedPrefs.edit().remove("AuthStatus").apply();
            sharedPrefs.edit().remove("ResultStatus").apply();
        }

        // Only a screen that closes without a result is not accepted; one that a link covers stays open.
        if (!resultReceived && isFinishing()) {
            // Reported as result status SUCCESS with the not-accepted auth status, the same pair
            // used when SmsAuthActivity returns without usable data.
            AuthResult authResult = new AuthResult();
            authResult.setResultStatus("SUCCESS");
            authResult.setAuthStatus("RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED");
            callback.onAuthResult(authResult);
        }
    }
}
