/*
 * Resets the audit-lock flag to false in the preferences file named after the package.
 * AuditLockedClickListener reads this same flag before it shows the terms page.
 */
package app.smsauth;

import android.content.Context;
import android.content.SharedPreferences;

public final class AuditLockPrefs {

    public static void clearAuditLock(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getPackageName(), 0);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean("user_audit_locked", false);
        edit.apply();
    }
}
