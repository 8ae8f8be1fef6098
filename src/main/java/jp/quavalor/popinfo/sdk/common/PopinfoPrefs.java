/*
 * Stores and reads the SDK's settings in the app's default SharedPreferences, through one cached
 * preferences object and one cached editor that every setter reuses and commits synchronously. The
 * typed getters swallow read exceptions and return a fixed default, and the named accessors wrap
 * specific "popinfo_" keys. While privacy control is on and consent is not Accepted, several
 * identifiers read as null: the popinfo id, the server registration id and the user id. The
 * consent status is itself stored here and is derived on its first read. The agreement checks also
 * convert legacy int values to booleans in place before deciding whether a dialog is needed.
 */
package jp.quavalor.popinfo.sdk.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import jp.quavalor.popinfo.sdk.PopinfoPrivacyControlStatus;

public final class PopinfoPrefs {
    /**
     * Cached on the first call from whichever Context comes first, and later contexts are ignored;
     * the default preferences belong to the whole application, so any context reaches the same
     * file.
     */
    private static SharedPreferences prefs;
    /**
     * One editor is shared by all setters, and each put is followed at once by commit, so no call
     * leaves staged changes for another call to flush.
     */
    private static SharedPreferences.Editor editor;

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = PreferenceManager.getDefaultSharedPreferences(context);
        }
        return prefs;
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        if (editor == null) {
            editor = getPrefs(context).edit();
        }
        return editor;
    }

    /**
     * commit writes synchronously on the calling thread, and its boolean result is not checked.
     */
    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * If the key holds a value that is not a String, getString throws, and that case returns null.
     */
    public static String getStringPref(Context context, String key, String fallback) {
        SharedPreferences prefs = getPrefs(context);
        try {
            return prefs.getString(key, fallback);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static String getStringPrefOrNull(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        try {
            return prefs.getString(key, null);
        } catch (Exception ignored) {
            return null;
        }
    }

    public static void putBooleanPref(Context context, String name, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(name, value);
        editor.commit();
    }

    /**
     * On a type mismatch this returns the caller's fallback, while the string getter returns null.
     */
    public static boolean getBooleanPref(Context context, String name, boolean fallback) {
        SharedPreferences prefs = getPrefs(context);
        try {
            return prefs.getBoolean(name, fallback);
        } catch (Exception ignored) {
            return fallback;
        }
    }

    public static boolean getBooleanPrefOrFalse(Context context, String name) {
        SharedPreferences prefs = getPrefs(context);
        try {
            return prefs.getBoolean(name, false);
        } catch (Exception ignored) {
            return false;
        }
    }

    public static void putIntPref(Context context, String name, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(name, value);
        editor.commit();
    }

    /**
     * A missing key and a value that is not an int both read as 0.
     */
    public static int getIntPref(Context context, String name) {
        SharedPreferences prefs = getPrefs(context);
        try {
            return prefs.getInt(name, 0);
        } catch (Exception ignored) {
            return 0;
        }
    }

    public static void putLongPref(Context context, String name, long value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putLong(name, value);
        editor.commit();
    }

    public static long getLongPref(Context context, String name) {
        SharedPreferences prefs = getPrefs(context);
        try {
            return prefs.getLong(name, 0L);
        } catch (Exception ignored) {
            return 0L;
        }
    }

    public static void removePref(Context context, String name) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(name);
        editor.commit();
    }

    public static boolean hasPref(Context context, String name) {
        return getPrefs(context).contains(name);
    }

    public static void setEnabled(Context context, boolean isEnabled) {
        putBooleanPref(context, "popinfo_enabled", isEnabled);
    }

    /**
     * An absent key reads as disabled.
     */
    public static boolean isEnabled(Context context) {
        return getBooleanPrefOrFalse(context, "popinfo_enabled");
    }

    /**
     * Both checks can write: they convert legacy int values and may accept push automatically, so
     * calling this changes stored state.
     */
    public static boolean isAgreementComplete(Context context) {
        return !shouldShowPushDialog(context) && !shouldShowLocationDialog(context);
    }

    /**
     * Returns null while consent is pending, even when an id is stored; getStoredPopinfoId gives
     * the raw value.
     */
    public static String getPopinfoId(Context context) {
        if (isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "Prefs getPopinfoId null");
            return null;
        }

        return getStoredPopinfoId(context);
    }

    public static void setPopinfoId(Context context, String id) {
        putStringPref(context, "popinfo_id", id);
    }

    /**
     * This read has no consent check, which getPrivacyControlStatus relies on: going through
     * getPopinfoId would call isPrivacyConsentPending and lead back into getPrivacyControlStatus
     * without end.
     */
    public static String getStoredPopinfoId(Context context) {
        return getStringPrefOrNull(context, "popinfo_id");
    }

    public static void setServerRegistrationId(Context context, String registrationId) {
        putStringPref(context, "popinfo_server_registered_id", registrationId);
    }

    /**
     * Requires a server id that is not null and equals the local registration id. When both ids
     * are null this returns false, whereas isRegistrationSynced returns true because
     * TextUtils.equals treats two nulls as equal.
     */
    public static boolean isRegisteredAndSynced(Context context) {
        String popinfoId = getPopinfoId(context);
        if (popinfoId == null) {
            return false;
        }

        String serverRegistrationId = getServerRegistrationId(context);
        return serverRegistrationId != null && serverRegistrationId.equals(getRegistrationId(context));
    }

    public static boolean isRegistrationSynced(Context context) {
        return getPopinfoId(context) != null && TextUtils.equals(getRegistrationId(context), getServerRegistrationId(context));
    }

    public static boolean shouldShowPushDialog(Context context) {
        if (!PopinfoMetaData.usesPush(context)) {
            return false;
        }

        // a legacy int value is converted to a boolean
        if (getPrefs(context).getAll().get("popinfo_agreement_push") instanceof Integer) {
            // For example, a stored 1 becomes true and 0 becomes false. The key is overwritten, so
            // later reads go through getBooleanPrefOrFalse.
            int value = getIntPref(context, "popinfo_agreement_push");
            putBooleanPref(context, "popinfo_agreement_push", value > 0);
        }

        // When meta data says to skip the push agreement, the agreement is accepted without a
        // dialog. acceptPushAgreement also turns the SDK on, so the return below gives false.
        if (PopinfoMetaData.skipPushAgreement(context) && !getBooleanPrefOrFalse(context, "popinfo_agreement_push")) {
            PopinfoUtils2.acceptPushAgreement(context);
        }

        return !getBooleanPrefOrFalse(context, "popinfo_agreement_push");
    }

    /**
     * When the key exists, returns the first enum value whose getInt() matches the stored int.
     */
    public static PopinfoPrivacyControlStatus getPrivacyControlStatus(Context context) {
        if (PopinfoPrefs.hasPref(context, "popinfo_privacy_control")) {
            for (PopinfoPrivacyControlStatus status : PopinfoPrivacyControlStatus.values()) {
                if (status.getInt() == PopinfoPrefs.getIntPref(context, "popinfo_privacy_control")) {
                    return status;
                }
            }
        }

        // no matching stored status: derive it from whether a popinfo id exists and store it
        PopinfoPrivacyControlStatus popinfoPrivacyControlStatus = PopinfoPrefs.getStoredPopinfoId(context) == null
                ? PopinfoPrivacyControlStatus.NotDetermined
                : PopinfoPrivacyControlStatus.Accepted;
        // Writing the derived status means later calls find the key. For example, with no stored
        // popinfo id NotDetermined is stored, and isPrivacyConsentPending stays true until the
        // status changes.
        PopinfoPrefs.putIntPref(context, "popinfo_privacy_control", popinfoPrivacyControlStatus.ordinal());
        return popinfoPrivacyControlStatus;
    }

    public static String getRegistrationId(Context context) {
        return getStringPrefOrNull(context, "popinfo_registration_id");
    }

    public static void setRegistrationId(Context context, String registrationId) {
        putStringPref(context, "popinfo_registration_id", registrationId);
    }

    /**
     * Checks consent like getPopinfoId does, so isRegisteredAndSynced and isRegistrationSynced
     * both read false while consent is pending.
     */
    public static String getServerRegistrationId(Context context) {
        if (isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "Prefs getServerRegistrationId null");
            return null;
        }

        return getStringPrefOrNull(context, "popinfo_server_registered_id");
    }

    /**
     * The checks run in order. An unused location feature or pending consent returns false, and a
     * missing or false location agreement then returns true. The Bluetooth agreement matters only
     * after location is agreed, and only when beacons are enabled and an app targeting S runs on
     * an S device.
     */
    public static boolean shouldShowLocationDialog(Context context) {
        if (!PopinfoMetaData.usesLocation(context)) {
            return false;
        }

        if (isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "Prefs shouldShowInitLocationDialog");
            return false;
        }

        // a legacy int value is converted to a boolean
        if (getPrefs(context).getAll().get("popinfo_agreement_location") instanceof Integer) {
            boolean isEnabled = getIntPref(context, "popinfo_agreement_location") > 0;
            putBooleanPref(context, "popinfo_agreement_location", isEnabled);

            // A converted value of 0 or less means the agreement is missing, so the dialog is
            // needed.
            if (!isEnabled) return true;
        } else if (!getBooleanPrefOrFalse(context, "popinfo_agreement_location")) {
            return true;
        }

        if (!PopinfoMetaData.isBeaconEnabled(context) || !PopinfoUtils2.targetsSOrLater(context)) {
            return false;
        }

        return !getBooleanPrefOrFalse(context, "popinfo_agreement_bluetooth");
    }

    public static void setMessagesReceived(Context context, boolean isReceived) {
        putBooleanPref(context, "popinfo_messages_received", isReceived);
    }

    public static boolean isMessagesReceived(Context context) {
        return getBooleanPrefOrFalse(context, "popinfo_messages_received");
    }

    public static void setLocationRequestTime(Context context, long time) {
        putLongPref(context, "popinfo_location_request_time", time);
    }

    public static long getLocationRequestTime(Context context) {
        return getLongPref(context, "popinfo_location_request_time");
    }

    public static void setLocationAlarmTime(Context context, long time) {
        putLongPref(context, "popinfo_location_alarm_time", time);
    }

    public static long getLocationAlarmTime(Context context) {
        return getLongPref(context, "popinfo_location_alarm_time");
    }

    public static void setGetInfoAlarmTime(Context context, long time) {
        putLongPref(context, "popinfo_getinfo_alarm_time", time);
    }

    /**
     * The stored value is a string of minutes, defaulting to a string resource; for example "5"
     * gives 5 * 60 * 1000 = 300000 ms. A null or non-numeric value makes parseInt throw
     * NumberFormatException, which also yields 300000.
     */
    public static int getLocationIntervalMillis(Context context) {
        String intervalMinutes = getStringPref(
            context,
            "popinfo_location_interval",
            PopinfoUtils2.getStringResource(context, "popinfo_location_interval_default")
        );
        try {
            return Integer.parseInt(intervalMinutes) * 60 * 1000;
        } catch (NumberFormatException ignored) {
            return 300000;
        }
    }

    public static void setLocationEnabled(Context context, boolean isEnabled) {
        putBooleanPref(context, "popinfo_location_enabled", isEnabled);
    }

    public static boolean isLocationEnabled(Context context) {
        return getBooleanPrefOrFalse(context, "popinfo_location_enabled");
    }

    public static void setUserId(Context context, String id) {
        putStringPref(context, "popinfo_user_id", id);
    }

    public static String getUserId(Context context) {
        if (isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "Prefs getUserId");
            return null;
        } else {
            return getStringPrefOrNull(context, "popinfo_user_id");
        }
    }

    /**
     * True only when the app turns on privacy control in meta data and the stored status is
     * anything but Accepted. Reading the status may store a derived one.
     */
    public static Boolean isPrivacyConsentPending(Context context) {
        return PopinfoMetaData.usesPrivacyControl(context)
                && getPrivacyControlStatus(context) != PopinfoPrivacyControlStatus.Accepted;
    }

    public static boolean isAnalyticsEnabled(Context context) {
        return PopinfoMetaData.getMetaFlag(context, "POPINFO_USES_ANALYTICS");
    }
}
