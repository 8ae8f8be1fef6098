/*
 * Dialog button handler that moves the activity to its second page and then dismisses the dialog;
 * it does not close the activity.
 */
package app.smsauth;

import android.content.DialogInterface;

import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity;

public final class SmsAuthFinishListener implements DialogInterface.OnClickListener {
    public final SmsAuthActivity activity;

    public SmsAuthFinishListener(SmsAuthActivity smsAuthActivity) {
        this.activity = smsAuthActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.showSecondPage();
        dialogInterface.dismiss();
    }
}
