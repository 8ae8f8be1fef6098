package sms.auth;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import jp.co.valvilio.pointpartner.partnersdk.R$style;

public class AlertDialogFragment extends DialogFragment {

    public String title;
    public String message;
    public String action;

    @Override
    public final void I(final Bundle savedInstanceState) {

        super.I(savedInstanceState);

        if (l != null) {

            title = l.getString("title");
            message = l.getString("message");
            action = l.getString("action");
        }
    }

    @Override
    public final Dialog o0() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(m(), R$style.RPCSDKSMSAuthTheme_Dialog_Alert);
        builder.a.d = title;
        builder.a.f = message;
        builder.f(action, null);
        return builder.a();
    }
}
