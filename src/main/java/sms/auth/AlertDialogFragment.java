/*
 * Dialog fragment that reads title, message and action strings from its arguments in onCreate. It
 * then builds a themed AlertDialog from them, using the action as the positive button label. With
 * no arguments, or a missing key, the matching field stays null. The null click listener means the
 * button only closes the dialog.
 */
package sms.auth;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.pointpartner.partnersdk.R;

public class AlertDialogFragment extends DialogFragment {

    public String title;
    public String message;
    public String action;

    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (getArguments() != null) {

            title = getArguments().getString("title");
            message = getArguments().getString("message");
            action = getArguments().getString("action");
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.RPCSDKSMSAuthTheme_Dialog_Alert);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(action, null);
        return builder.create();
    }
}
