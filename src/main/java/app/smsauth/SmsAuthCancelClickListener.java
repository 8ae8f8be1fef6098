/*
 * Dialog button handler that returns the activity to its terms page and then dismisses the dialog,
 * without checking the audit-lock flag.
 */
package app.smsauth;

import android.content.DialogInterface;

import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity;

public final class SmsAuthCancelClickListener implements DialogInterface.OnClickListener {
    public final SmsAuthActivity activity;

    public SmsAuthCancelClickListener(SmsAuthActivity smsAuthActivity) {
        this.activity = smsAuthActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        activity.showTermsPage();
        dialogInterface.dismiss();
    }
}
