/*
 * Shows the terms page in a web view and reports the outcome through the activity result rather
 * than a callback. When the page reaches its completion address, it stores the mail opt-in choice
 * and checks SMS authentication status. On success it registers AuthCompleteReceiver for the
 * authentication-complete local broadcast and launches SmsAuthActivity. A RESULT_OK from that
 * activity, or a 503 for a user who is not audit locked, finishes this activity with RESULT_OK.
 * The completing flag ignores navigation while a check runs and is cleared on failure so the user
 * can retry.
 */
package jp.co.valvilio.pointpartner.partnersdk.web;

import app.rpc.RpcPreferences;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;

import com.android.volley.VolleyError;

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
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class RPCTermsAndConditionsRPCWebViewActivity extends RPCWebViewActivity implements
        SmsAuthClient.SmsAuthCallback {
    public static final int UNSET = 0;
    public RPCTermsAndConditionsRPCWebViewActivity.AuthCompleteReceiver authReceiver;
    public ProgressDialog progressDialog;
    public boolean completing = false;
    public ActivityResultLauncher<Intent> resultLauncher;

    /**
     * @param url - Url being requested in Rwebview.
     * @return handled by override handle url.
     */
    @Override
    public final boolean handleUrl(final String url) {
        // Returns true in every case, so the web view never loads a link itself; links other than
        // the completion link open in a new RPCWebViewActivity with the card title.
        if (!this.completing) {
            if (!url.startsWith("https://point.example/rpointcard/sp/inc/app_sdk/tnc/comple") && !url
                    .contains("https://pointcard.example/sp/inc/app_sdk/tnc/comple")) {
                Intent data = new Intent(this, RPCWebViewActivity.class);
                data.setData(Uri.parse(url));
                data
                        .putExtra("rpcsdk.intent.extra.TITLE",
                                this.getString(R.string.rpcsdk_r_point_card_title));
                this.startActivity(data);
            } else {
                // Set before the check, so further links are ignored until onError, a failed
                // onSuccess or a non-OK result clears it.
                this.completing = true;
                if (this.progressDialog != null) {
                    this.progressDialog.dismiss();
                }

                this.progressDialog = ProgressDialog
                        .show(this, (CharSequence) null,
                                this.getString(R.string.rpcsdk_loading), true);
                // True only when the URL contains mail_maga=1; the value is stored under a key
                // prefixed with the hashed username.
                boolean mailMaga2 = url.contains("mail_maga=1");
                SharedPreferences prefs = RpcPreferences.getPreferences(this);
                SharedPreferences.Editor edit = prefs.edit();
                edit.putBoolean(
                        RpcPreferences.getHashedUsername(this) + ".rpc.register_permission",
                        mailMaga2);
                edit.apply();

                // The answer comes back in onSuccess or onError.
                SmsAuthSdk.instance.checkSmsAuthStatus(this);
            }
        }

        return true;
    }

    /**
     * @param authResult - result of checkSmsAuthStatus
     */
    @Override
    public final void onSuccess(AuthResult authResult) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

        boolean authSuccess = false;

        // Only a non-null result whose status equals SUCCESS counts as success.
        if (authResult != null && authResult.getResultStatus() != null) {
            String resultStatus = authResult.getResultStatus();
            if ("SUCCESS".equals(resultStatus)) {
                authSuccess = true;
            }
        }

        if (authSuccess) {
            // The receiver is registered before SmsAuthActivity starts, so it is already listening
            // when the completion broadcast is sent.
            LocalBroadcastManager.getInstance(this)
                    .registerReceiver(authReceiver,
                            new IntentFilter("rakuten.intent.action.AUTHENTICATION_COMPLETE"));
            Intent intent = new Intent(this, SmsAuthActivity.class);
            intent.putExtra("checkSmsAuthExtra", authResult);
            resultLauncher.launch(intent);
        } else {
            // Nothing is stored here; the user stays on the page and can follow the completion
            // link again.
            completing = false;
            AuthErrorDialogs.showMaintenanceDialog(this, authResult);
        }
    }

    /**
     * @param error - error object for http response error.
     */
    @Override
    public final void onError(VolleyError error) {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }

        this.completing = false;
        NetworkResponse networkResponse = error.networkResponse;
        // A 503 for a user not marked audit locked in the package preferences counts as done: the
        // receiver is removed and the activity finishes with RESULT_OK. Any other error shows the
        // error dialog.
        if (networkResponse != null && networkResponse.statusCode == 503) {
            SharedPreferences restrictionPrefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
            boolean userAuditLocked = restrictionPrefs.getBoolean("user_audit_locked", false);

            if (!userAuditLocked) {
                LocalBroadcastManager
                        .getInstance(this)
                        .unregisterReceiver(this.authReceiver);
                this.setResult(RESULT_OK);
                this.finish();
                return;
            }
        }

        AuthErrorDialogs.showError(this, error);
    }

    @Override
    public final String getStartUrl() {
        boolean barcodeServiceReady = RPCManager.INSTANCE.isBarcodeServiceReady();
        HashSet entries = AllowedTags.defaultTags;
        return barcodeServiceReady ?
                "https://pointcard.example/sp/css/script/campaign/data/RPPSDK/rpoint3b.html" :
                "https://pointcard.example/sp/inc/app_sdk/tnc3_mail/";
    }

    /**
     * @param savedInstanceState - saved Instance State.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        authReceiver = new RPCTermsAndConditionsRPCWebViewActivity.AuthCompleteReceiver();
        // A RESULT_OK from SmsAuthActivity is passed on as this activity's result; any other
        // result only clears completing.
        resultLauncher = registerForActivityResult(new StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                setResult(RESULT_OK);
                finish();
            } else {
                completing = false;
            }
        });
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        resultLauncher.unregister();
        // Removes the receiver in case it is still registered from onSuccess.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(authReceiver);
    }

    /**
     * Stores the terms acceptance once authentication has completed.
     */
    public static final class AuthCompleteReceiver extends BroadcastReceiver {
        /**
         * Writes to the preferences file named rpcsdk_preferences: the per-user terms flag, keyed
         * by hashed username, and a global user guide flag. Because the class is static, it holds
         * no reference to the activity.
         */
        @Override
        public final void onReceive(Context context, Intent intent) {
            SharedPreferences.Editor edit = context.getSharedPreferences("rpcsdk_preferences", MODE_PRIVATE).edit();
            edit.putBoolean(RpcPreferences.getHashedUsername(context)
                    + ".rpc.terms_conditions", true);
            edit.apply();

            SharedPreferences.Editor editor2 = context.getSharedPreferences("rpcsdk_preferences", MODE_PRIVATE).edit();
            editor2.putBoolean(".rpc.user_guide_shown", true);
            editor2.apply();
        }
    }
}
