/*
 * Dialog button handler that reopens the activity's terms page only while the audit-lock flag is
 * false, and dismisses the dialog in both cases.
 */
package app.smsauth;

import android.content.DialogInterface;

import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity;

public final class AuditLockedClickListener implements DialogInterface.OnClickListener {
    public final SmsAuthActivity activity;

    public AuditLockedClickListener(SmsAuthActivity smsAuthActivity) {
        this.activity = smsAuthActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SmsAuthActivity smsAuthActivity = this.activity;
        // A flag that was never stored reads as false, so that activity still goes to the terms
        // page.
        if (!smsAuthActivity.getSharedPreferences(smsAuthActivity.getPackageName(), 0).getBoolean("user_audit_locked", false)) {
            this.activity.showTermsPage();
        }
        dialogInterface.dismiss();
    }
}
