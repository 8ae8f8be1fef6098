/*
 * A static facade over SDK settings. Each getter and setter forwards to PopinfoSettingsManager or
 * BluetoothScanner, adding only a seconds conversion for the Bluetooth interval and a metadata
 * gate on event tracking. Setters that take a PopinfoAsyncCallback report their outcome through
 * it; the rest return nothing or pass back the manager's boolean.
 */
package jp.quavalor.popinfo.sdk;

import android.content.Context;

import jp.quavalor.popinfo.sdk.callback.PopinfoAsyncCallback;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.device.BluetoothScanner;
import jp.quavalor.popinfo.sdk.manager.PopinfoSettingsManager;

public final class PopinfoSettingUtils {
    /**
     * The private constructor keeps the class static-only.
     */
    private PopinfoSettingUtils() {
    }

    public static int getBluetoothScanInterval(Context context) {
        // Converts the scanner's millisecond interval to whole seconds by truncating division, so
        // 1500 ms gives 1 and 999 ms gives 0, matching the seconds taken by
        // setBluetoothScanInterval.
        long intervalMills = BluetoothScanner.getBluetoothScanInterval2(context);
        return (int) (intervalMills / 1000);
    }

    public static int getGetInfoInterval(Context context) {
        return PopinfoSettingsManager.getInfoInterval(context);
    }

    public static String getLocationMode(Context context) {
        return PopinfoSettingsManager.getLocationMode(context);
    }

    /**
     * With the POPINFO_USES_EVENT_TRACKING_METHOD flag off, tracking is reported as enabled
     * whatever is stored; only with the flag on does the stored setting decide.
     */
    public static boolean isEventTrackingEnabled(Context context) {
        if (!PopinfoMetaData.getMetaFlag(context, "POPINFO_USES_EVENT_TRACKING_METHOD")) {
            return true;
        }
        return PopinfoSettingsManager.isEventTrackingEnabled(context);
    }

    public static boolean isHeadsUpPersistenceEnabled(Context context) {
        return PopinfoSettingsManager.isHeadsUpPersistenceEnabled(context);
    }

    public static boolean isLocationEnabled(Context context) {
        return PopinfoSettingsManager.isLocationEnabled(context);
    }

    public static boolean isPopupEnabled(Context context) {
        return PopinfoSettingsManager.isPopupEnabled(context);
    }

    public static boolean isPushEnabled(Context context) {
        // Push enabled here is the manager's popinfo-enabled setting; the setter pairs with it
        // through setPopinfoEnabledWithCheck.
        return PopinfoSettingsManager.isPopinfoEnabled(context);
    }

    public static boolean isShowOnLockScreenEnabled(Context context) {
        return PopinfoSettingsManager.isShowOnLockscreenEnabled(context);
    }

    public static boolean isSoundEnabled(Context context) {
        return PopinfoSettingsManager.isSoundEnabled(context);
    }

    public static boolean isVibrationEnabled(Context context) {
        return PopinfoSettingsManager.isVibrationEnabled(context);
    }

    public static boolean setBluetoothScanInterval(Context context, int intervalInSec) {
        // Takes seconds, and returns whatever BluetoothScanner.setScanInterval reports for the
        // value.
        return BluetoothScanner.setScanInterval(context, intervalInSec);
    }

    public static void setEventTrackingEnabled(Context context, boolean enabled) {
        // With the flag off the call is ignored, which keeps it consistent with the getter always
        // returning true in that case.
        if (PopinfoMetaData.getMetaFlag(context, "POPINFO_USES_EVENT_TRACKING_METHOD")) {
            PopinfoSettingsManager.setEventTrackingEnabled(context, enabled);
        }
    }

    public static boolean setGetInfoInterval(Context context, int intervalInMins) {
        return PopinfoSettingsManager.setInfoInterval(context, intervalInMins);
    }

    public static void setHeadsUpPersistenceEnabled(Context context, boolean enabled) {
        PopinfoSettingsManager.setHeadsUpPersistenceEnabled(context, enabled);
    }

    public static void setLocationEnabled(Context context, boolean enabled, PopinfoAsyncCallback<Boolean> callback) {
        PopinfoSettingsManager.setLocationEnabled(context, enabled, callback);
    }

    public static void setLocationSource(Context context, String mode, PopinfoAsyncCallback<Boolean> callback) {
        // Passes a mode string; the overload below passes separate GPS, Wi-Fi and beacon flags
        // instead. Both report the result through callback.
        PopinfoSettingsManager.setLocationMode(context, mode, callback);
    }

    public static void setLocationSource(Context context, boolean useGps, boolean useWiFi, boolean useBeacon, PopinfoAsyncCallback<Boolean> callback) {
        PopinfoSettingsManager.setLocationModeFlags(context, useGps, useWiFi, useBeacon, callback);
    }

    public static void setPopupEnabled(Context context, boolean enabled) {
        PopinfoSettingsManager.setPopupEnabled(context, enabled);
    }

    public static void setPushEnabled(Context context, boolean enabled, PopinfoAsyncCallback<Boolean> callback) {
        // Uses the checking variant of the manager's setter, so the outcome arrives through
        // callback rather than as a return value.
        PopinfoSettingsManager.setPopinfoEnabledWithCheck(context, enabled, callback);
    }

    public static void setShowOnLockScreenEnabled(Context context, boolean enabled) {
        PopinfoSettingsManager.setShowOnLockscreenEnabled(context, enabled);
    }

    public static void setSoundEnabled(Context context, boolean enabled) {
        PopinfoSettingsManager.setSoundEnabled(context, enabled);
    }

    public static void setVibrationEnabled(Context context, boolean enabled) {
        PopinfoSettingsManager.setVibrationEnabled(context, enabled);
    }
}
