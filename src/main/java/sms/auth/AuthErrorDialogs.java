/*
 * Static helpers that pick and show a themed alert for a failed auth request. showError chooses
 * the message from the Volley error type, a stored lock flag and the HTTP status.
 * showMaintenanceDialog chooses it from the result status string. Every branch ends with an OK
 * button, and the dialog is shown at once from the given context.
 */
package sms.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;

import java.util.Objects;

import jp.co.valvilio.pointpartner.partnersdk.R;

public final class AuthErrorDialogs {

    /**
     * Only a NoConnectionError gets the network message. The server-down message needs all three:
     * the lock flag set, a response present, and status 503. For example, a 503 with the flag
     * unset still shows the generic API error.
     */
    public static void showError(final Context context, final VolleyError error) {

        AlertDialog.Builder builder;

        if (error instanceof NoConnectionError) {

            // Show network down error.
            builder = new AlertDialog.Builder(context, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
            builder.setMessage(R.string.rpcsdk_sms_auth_error_network_down);
            builder.setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, null);

        } else {

            // Show other errors.
            final SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            // Stored in the app-private preferences file named after the package; the value is
            // false when the key is absent.
            final boolean isLocked = preferences.getBoolean("user_audit_locked", false);

            // The response null check guards the statusCode read below, so an error without a
            // response falls to the generic branch.
            if (isLocked && null != error.networkResponse) {

                // Show server down error.
                if (error.networkResponse.statusCode == 503) {
                    builder = new AlertDialog.Builder(context, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                    builder.setTitle(null);
                    builder.setMessage(R.string.rpcsdk_sms_auth_error_server_down);
                    // Only this branch clears the title and attaches a listener. The listener just
                    // dismisses, which matches what the null listeners in the other branches do.
                    builder.setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, new DialogInterface.OnClickListener() {

                        @Override
                        public final void onClick(final DialogInterface dialog, final int which) {

                            dialog.dismiss();
                        }
                    });
                } else {
                    builder = new AlertDialog.Builder(context, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                    builder.setMessage(R.string.rpcsdk_sms_auth_error_api_other_errors);
                    builder.setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, null);
                }

            } else {
                builder = new AlertDialog.Builder(context, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                builder.setMessage(R.string.rpcsdk_sms_auth_error_api_other_errors);
                builder.setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, null);
            }
        }

        // Shown straight from the builder rather than through a DialogFragment such as
        // AlertDialogFragment.
        builder.show();
    }

    /**
     * A null result, a null status, or any status other than exactly "MAINTENANCE"
     * (case-sensitive) shows the generic API error with no title.
     */
    public static void showMaintenanceDialog(final Context context, final AuthResult result) {

        AlertDialog.Builder builder;

        // Check result status for MAINTENANCE.
        if (null != result && null != result.getResultStatus()) {

            final String status = result.getResultStatus();
            Objects.requireNonNull(status);

            if (status.equals("MAINTENANCE")) {

                // Show maintenance message.
                builder = new AlertDialog.Builder(context, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                builder.setTitle(R.string.rpcsdk_sms_auth_error_maintenance_title);
                builder.setMessage(R.string.rpcsdk_sms_auth_error_maintenance_message);
            } else {
                builder = new AlertDialog.Builder(context, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
                builder.setMessage(R.string.rpcsdk_sms_auth_error_api_other_errors);
            }
        } else {
            builder = new AlertDialog.Builder(context, R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
            builder.setMessage(R.string.rpcsdk_sms_auth_error_api_other_errors);
        }

        // Added after the branch so all three dialogs share the same OK button.
        builder.setPositiveButton(R.string.rpcsdk_sms_auth_option_ok, null);
        builder.show();
    }
}
