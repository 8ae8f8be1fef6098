/*
 * Schedules and cancels the SDK's background alarms through PAlarmScheduler, each alarm keyed by
 * an action string. scheduleAlarms is the central path: when PopinfoManager reports the SDK
 * inactive it cancels every alarm, and otherwise it calls each setter in turn. Several setters
 * check a feature flag and then either schedule or cancel their own action. Absolute times are
 * based on SystemClock.elapsedRealtime. Two of them, the location alarm time and the next
 * app-alive time, are saved in PopinfoPrefs so a later scheduleAlarms can reuse them.
 */
package jp.quavalor.popinfo.sdk.manager;

import android.content.Context;
import android.os.SystemClock;

import jp.quavalor.popinfo.sdk.common.PAlarmScheduler;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.device.BluetoothScanner;
import jp.quavalor.popinfo.sdk.device.CapabilityChecker;
import jp.quavalor.popinfo.sdk.device.WifiDevice;
import jp.quavalor.popinfo.sdk.event.EventTracking;

public final class AlarmScheduler {
    /**
     * Cancels every action string this class schedules, twelve in all, so an action added to this
     * class needs a matching line here.
     */
    public static void cancelAllAlarms(Context context) {
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.TRIGGER_LIST");
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.WHITELIST");
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.WIFI_SCAN");
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.BLUETOOTH_SCAN");
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.DAILY_ALARM");
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.EVENT_SEND");
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.CHECK_USER_STATUS");
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.ACTION_SEND_SDK_VERSION_CHANGED");
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.intent.LOCATION_ALARM");
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.ACTION_CHECK_ALARM_STATAUS");
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.ACTION_CHECK_APP_ALIVE");
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.CHECK_UPDATE_STATUS");
    }

    /**
     * Schedules at an absolute elapsedRealtime time only while location is available, and
     * otherwise cancels the alarm but leaves the saved time alone. A negative when is still passed
     * to scheduleAlarm but is not saved, so the stored time keeps its last non-negative value.
     */
    public static void setLocationAlarm(Context context, long when) {
        if (CapabilityChecker.isLocationAvailable(context)) {
            PAlarmScheduler.scheduleAlarm(context, when, "jp.quavalor.popinfo.sdk.intent.LOCATION_ALARM");
            if (when >= 0) {
                PopinfoPrefs.setLocationAlarmTime(context, when);
            }
        } else {
            PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.intent.LOCATION_ALARM");
        }
    }

    /**
     * The location alarm is re-armed from the time saved by the last setLocationAlarm call, not
     * from a fresh interval.
     */
    public static void scheduleAlarms(Context context) {
        if (!PopinfoManager.isPopinfoActive(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "PAlarmManager checkAlarms");
            cancelAllAlarms(context);
        } else {
            setAlarmStatusCheck(context);
            setDailyAlarm(context);
            setUpdateStatusAlarm(context);
            setEventSendAlarm(context);
            setAppAliveAlarm(context);
            setUserStatusAlarm(context);
            setLocationAlarm(context, PopinfoPrefs.getLocationAlarmTime(context));
            setTriggerListAlarm(context);
            setWhitelistAlarm(context);
            resetWifiScanAlarm(context);
            setBluetoothScanAlarm2(context);
        }
    }

    public static void rescheduleAlarms(Context context) {
        scheduleAlarms(context);
    }

    /**
     * Uses a repeating alarm at the interval BluetoothScanner returns, and cancels it when
     * scanning is disabled.
     */
    public static void setBluetoothScanAlarm2(Context context) {
        PLog.d("<BLT_DBG> setBluetoothScanAlarm()");

        if (BluetoothScanner.isScanEnabled(context)) {
            PLog.i("<BLT_DBG> setBluetoothScanAlarm: Set Bluetooth scan alarm.");
            PAlarmScheduler.scheduleRepeating(context, BluetoothScanner.getBluetoothScanInterval2(context), "jp.quavalor.popinfo.sdk.action.BLUETOOTH_SCAN");
        } else {
            PLog.i("<BLT_DBG> setBluetoothScanAlarm: Cancel Bluetooth scan alarm.");
            PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.BLUETOOTH_SCAN");
        }
    }

    public static void setAlarmStatusCheck(Context context) {
        // One hour, 3600 * 1000 = 3600000 ms, after the current elapsedRealtime.
        long interval = 3600 * 1000;
        PAlarmScheduler.scheduleAlarm(context, SystemClock.elapsedRealtime() + interval, "jp.quavalor.popinfo.sdk.action.ACTION_CHECK_ALARM_STATAUS");
    }

    public static void setAppAliveAlarm(Context context) {
        // A stored time above zero, written by setRandomAppAliveAlarm, is reused as is. Zero or
        // less falls back to scheduleRandomized with 828000000 ms, which is 230 hours.
        long nextAppAliveTime = PopinfoPrefs.getLongPref(context, "popinfo_next_app_alive");
        if (nextAppAliveTime <= 0) {
            PAlarmScheduler.scheduleRandomized(context, 828000000L, "jp.quavalor.popinfo.sdk.action.ACTION_CHECK_APP_ALIVE");
        } else {
            PAlarmScheduler.scheduleAlarm(context, nextAppAliveTime, "jp.quavalor.popinfo.sdk.action.ACTION_CHECK_APP_ALIVE");
        }
    }

    public static void setUpdateStatusAlarm(Context context) {
        // All three must hold: location declared in the metadata, enabled in prefs, and the fused
        // location mode on. Only then does the check run via scheduleRandomized with 180000 ms (3
        // minutes).
        if (PopinfoMetaData.usesLocation(context) && PopinfoPrefs.isLocationEnabled(context) && CapabilityChecker.isLocationModeEnabled(context, "fused")) {
            PAlarmScheduler.scheduleRandomized(context, 180000L, "jp.quavalor.popinfo.sdk.action.CHECK_UPDATE_STATUS");
            return;
        }
        // lackLocation
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.CHECK_UPDATE_STATUS");
    }

    public static void setUserStatusAlarm(Context context) {
        // Runs with 579600000 ms (161 hours). Like the daily alarm below (82800000 ms, 23 hours),
        // it has no enabling condition and is set on every active pass.
        PAlarmScheduler.scheduleRandomized(context, 579600000L, "jp.quavalor.popinfo.sdk.action.CHECK_USER_STATUS");
    }

    public static void setDailyAlarm(Context context) {
        PAlarmScheduler.scheduleRandomized(context, 82800000L, "jp.quavalor.popinfo.sdk.action.DAILY_ALARM");
    }

    public static void setEventSendAlarm(Context context) {
        // Runs with 3600000 ms (one hour) only while event tracking is enabled.
        if (EventTracking.isEventTrackingEnabled(context)) {
            PAlarmScheduler.scheduleRandomized(context, 3600000L, "jp.quavalor.popinfo.sdk.action.EVENT_SEND");
        } else {
            PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.EVENT_SEND");
        }
    }

    public static void setRandomAppAliveAlarm(Context context) {
        // between 207 and 230 hours, in whole hours
        long interval = ((long) (Math.random() * 24.0d) + 207L) * 3600000L;
        // For example, Math.random() 0.5 gives 12, so 219 hours, which is 788400000 ms after now.
        // The absolute time is saved so that setAppAliveAlarm re-arms this same deadline.
        long time = SystemClock.elapsedRealtime() + interval;

        PAlarmScheduler.scheduleAlarm(context, time, "jp.quavalor.popinfo.sdk.action.ACTION_CHECK_APP_ALIVE");
        PopinfoPrefs.putLongPref(context, "popinfo_next_app_alive", time);
    }

    public static void setRandomLocationAlarm(Context context) {
        long preferrenceLocationInterval = PopinfoPrefs.getLocationIntervalMillis(context);
        // (Math.random() * 4 + 1) * 1000 lies in [1000, 5000), so 1 to 5 seconds are added on top
        // of the preference interval; 0.25 gives 2000 ms.
        long randomInterval = (int) ((Math.random() * 4.0d + 1.0d) * 1000);
        setLocationAlarm(context, SystemClock.elapsedRealtime() + preferrenceLocationInterval + randomInterval);
    }

    public static void setWifiScanAlarm(Context context) {
        if (WifiDevice.isWifiScanEnabled(context)) {
            long fixedInterval = WifiDevice.getScanIntervalMillis(context);
            // (Math.random() - 0.5) * 10000 gives jitter in [-5000, 5000) ms: 0.8 adds 3000 ms and
            // 0.1 subtracts 4000 ms. This is a one-shot alarm, unlike the repeating one that
            // resetWifiScanAlarm sets under the same action.
            PAlarmScheduler.scheduleAlarm(context, SystemClock.elapsedRealtime() + fixedInterval + (int) ((Math.random() - 0.5d) * 10000.0d), "jp.quavalor.popinfo.sdk.action.WIFI_SCAN");
        } else {
            PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.WIFI_SCAN");
        }
    }

    public static void setVersionChangedAlarm(Context context) {
        // Fires once, 300000 ms (5 minutes) after now, and is not part of scheduleAlarms.
        PAlarmScheduler.scheduleAlarm(context, SystemClock.elapsedRealtime() + 300000, "jp.quavalor.popinfo.sdk.action.ACTION_SEND_SDK_VERSION_CHANGED");
    }

    public static void setTriggerListAlarm(Context context) {
        // Runs with 1800000 ms (30 minutes) when Wi-Fi or beacons are used. With neither in use,
        // this method neither schedules nor cancels the alarm.
        if (PopinfoMetaData.usesWifi(context) || PopinfoMetaData.isBeaconEnabled(context)) {
            PAlarmScheduler.scheduleRandomized(context, 1800000L, "jp.quavalor.popinfo.sdk.action.TRIGGER_LIST");
        }
    }

    public static void setWhitelistAlarm(Context context) {
        // The whitelist refresh (10800000 ms, 3 hours) runs when either scanner is enabled and is
        // cancelled only when both are off.
        boolean wifiScanAvailable = WifiDevice.isWifiScanEnabled(context);
        boolean bluetoothScanAvailable = BluetoothScanner.isScanEnabled(context);

        if (wifiScanAvailable || bluetoothScanAvailable) {
            PAlarmScheduler.scheduleRandomized(context, 10800000L, "jp.quavalor.popinfo.sdk.action.WHITELIST");
        } else {
            PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.WHITELIST");
        }
    }

    public static void resetWifiScanAlarm(Context context) {
        if (WifiDevice.isWifiScanEnabled(context)) {
            long fixedInterval = WifiDevice.getScanIntervalMillis(context);
            // A repeating alarm at the fixed interval with no jitter; scheduleAlarms uses this
            // variant rather than setWifiScanAlarm.
            PAlarmScheduler.scheduleRepeating(context, fixedInterval, "jp.quavalor.popinfo.sdk.action.WIFI_SCAN");
        } else {
            PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.WIFI_SCAN");
        }
    }
}
