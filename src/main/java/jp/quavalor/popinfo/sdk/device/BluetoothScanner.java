/*
 * Schedules and runs short Bluetooth LE scans for beacons and reports what they find. An alarm
 * calls scheduleScanAlarm, which first flushes bluetooth stays with a timeout of 1.5 times the
 * scan interval. It then either starts a 3-second scan on a background thread or cancels the alarm
 * when scanning is not enabled. Each scan result goes through BeaconScanCallback, which drops
 * repeated device addresses, parses iBeacon data and passes hits to reportEntries, which sends
 * matching triggers and feeds stay tracking. The scan interval comes from a stored preference with
 * a resource fallback and must lie between 5 and 60 seconds.
 */
package jp.quavalor.popinfo.sdk.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.quavalor.popinfo.sdk.common.PAlarmScheduler;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.event.StayManager;
import jp.quavalor.popinfo.sdk.manager.AlarmScheduler;
import jp.quavalor.popinfo.sdk.manager.PUserManager;
import jp.quavalor.popinfo.sdk.net.TriggerSendApiRequest;

import org.json.JSONException;

public final class BluetoothScanner {
    /**
     * BLEスキャン間隔の取得
     * @param context Context
     * @return 設定されたスキャン間隔（ミリ秒）
     */
    public static long getBluetoothScanInterval2(Context context) {
        PLog.d("<BLT_DBG> getBluetoothScanInterval()");
        long scanInterval;
        try {
            // The preference stored by setScanInterval wins; an empty or missing value falls back
            // to the string resource of the same name.
            String value = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_bluetooth_scan_interval");
            if (TextUtils.isEmpty(value)) {
                value = PopinfoUtils2.getStringResource(context, "popinfo_bluetooth_scan_interval");
            }
            // Values are seconds, and a valid one is converted to milliseconds: "15" gives 15000.
            // An out-of-range value such as "3" gives the 10000 default. A non-numeric or null
            // value throws NumberFormatException, which also ends in 10000.
            if (isValidScanInterval(context, Integer.valueOf(value))) {
                scanInterval = Long.valueOf(value) * 1000L;
            }
            else {
                scanInterval = 10000L;
            }
        }
        catch (Resources.NotFoundException e) {
            PLog.e(e);
            scanInterval = 10000L;
        }
        catch (NumberFormatException e) {
            PLog.e(e);
            scanInterval = 10000L;
        }

        PLog.i("<BLT_DBG> getBluetoothScanInterval: " + scanInterval + " sec");
        return scanInterval;
    }

    /**
     * 無線接続の状態に変更があったら呼び出す
     * @param context Context
     * @param intent Intent
     */
    public static void onAdapterStateChanged(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Only the transition to the on state reschedules anything; every other adapter state is
        // ignored here.
        if (extras.getInt(BluetoothAdapter.EXTRA_STATE) == BluetoothAdapter.STATE_ON) {
            PLog.d("Bluetooth state changed: ON");

            AlarmScheduler.setTriggerListAlarm(context);
            TriggerManager.updateTriggerList2(context);
            AlarmScheduler.setBluetoothScanAlarm2(context);
        }
    }

    private static void sendEntries(Context context, final Beacon beacon) {
        // Sending needs a popinfo ID and the enabled preference. Stay tracking below runs
        // regardless of these checks and depends only on the event-tracking metadata.
        if (PUserManager.hasPopinfoId(context) && PopinfoPrefs.isEnabled(context)) {
            // collect queries the database on the calling thread; only the network request moves
            // to a new thread, and its IO or JSON failures are only logged.
            final HashMap<Long, Beacon> entries = beacon.collect(context);
            if (entries.size() > 0) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new TriggerSendApiRequest(context, entries).execute();
                        } catch (IOException e) {
                            PLog.e(e);
                        } catch (JSONException e) {
                            PLog.e(e);
                        }
                    }
                }).start();
            }
        }

        if (PopinfoMetaData.usesEventTracking(context)) {
            StayManager.onDeviceScan(context, beacon);
        }
    }

    public static void reportEntries(Context context, Beacon beacon) {
        sendEntries(context, beacon);
    }

    /**
     * スキャン間隔の値の妥当性をチェック
     * @param context Context
     * @param second スキャン間隔（秒）
     * @return boolean true: 正しい間隔値, false: 不正な間隔値
     */
    private static boolean isValidScanInterval(Context context, int second) {
        // Both ends are inclusive: 5 and 60 pass, while 4 and 61 fail.
        if (second < 5 || second > 60) {
            PLog.e("popinto Bluetooth's scan interval value is invalid (" + second + "). Please set between 5 and 60.");
            return false;
        }
        return true;
    }

    /**
     * Like isScanEnabled, but checks the beacon metadata and the caller-given iBeacon setting
     * instead of the location preference and location mode.
     */
    public static boolean isScanAllowed(Context context, boolean isIBeaconSettingEnabled) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return PUserManager.hasPopinfoId(context)
                && PopinfoMetaData.isBeaconEnabled(context)
                && isIBeaconSettingEnabled
                && bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                && PopinfoUtils2.isLocationProviderEnabled(context);
    }

    public static boolean isScanSupported(Context context) {
        return PopinfoMetaData.isBeaconEnabled(context)
                && PopinfoPrefs.isLocationEnabled(context)
                && CapabilityChecker.isLocationModeEnabled(context, "bluetooth");
    }

    /**
     * スキャン間隔設定の妥当性をチェックして保存し、スキャンアラームを再設定
     * @param context Context
     * @param second Bluetoothスキャンの間隔（秒）
     * @return boolean true: スキャン間隔の設定に成功, false: 不正な間隔値
     */
    public static boolean setScanInterval(Context context, int second) {
        // スキャン間隔値の妥当性をチェック
        if (!isValidScanInterval(context, second)) {
            return false;
        }
        // Stored as a string, so getBluetoothScanInterval2 reads it before the resource default.
        PopinfoPrefs.putStringPref(context, "popinfo_bluetooth_scan_interval", String.valueOf(second));

        // The running alarm is cancelled before a new one is set, so the new interval takes
        // effect.
        PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.BLUETOOTH_SCAN");

        // スキャンを開始
        AlarmScheduler.setBluetoothScanAlarm2(context);

        return true;
    }

    /**
     * BLEスキャンを実行する「てい」のAlarm処理
     * @param context Context
     */
    public static void scheduleScanAlarm(Context context) {
        // Stays are flushed on every alarm, even when scanning ends up cancelled. The timeout is
        // 1.5 times the interval, so 15000 ms becomes 22500 ms.
        PLog.d("<BLT_DBG> PBluetoothManager.BluetoothScanAlarm()");
        // iBeaconイベントのタイムアウトイベント起動
        StayManager.flushStaysByCategory(
                context
                , "bluetooth"
                , (long)(getBluetoothScanInterval2(context) * 1.5f)
        );
        if (isScanEnabled(context)) {
            // When this check is false the alarm is cancelled. When it is true, a scan runs only
            // if iBeacon is enabled in the metadata; otherwise the alarm stays set without
            // scanning.
            if (PopinfoUtils2.isInitializationSkipped(context)) {
                boolean isIBeaconSettingEnabled = PopinfoMetaData.isIBeaconEnabled(context);
                if (isIBeaconSettingEnabled) {
                    runIBeaconScan(context);
                }
            }
            else {
                PLog.d("<LOCATION_BLT_DBG> BluetoothScanAlarm Cancelled (background not access)");
                PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.BLUETOOTH_SCAN");
            }
        }
        else {
            PLog.d("<BLT_DBG> BluetoothScanAlarm Cancelled");
            PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.BLUETOOTH_SCAN");
        }
    }

    /**
     * Needs a popinfo ID, scan support, an enabled Bluetooth adapter and an enabled location
     * provider; a device without a Bluetooth adapter gets false.
     */
    public static boolean isScanEnabled(Context context) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return PUserManager.hasPopinfoId(context)
                && BluetoothScanner.isScanSupported(context)
                && bluetoothAdapter != null && bluetoothAdapter.isEnabled()
                && PopinfoUtils2.isLocationProviderEnabled(context);
    }

    private static void runIBeaconScan(Context context) {
        PLog.d("<BLT_DBG> iBeacon scan start");
        PLog.PFileLog.logMessage("<iBeacon_DBG> scan start");

        // The application context is handed to the callback, which keeps being used on the scan
        // thread after this method returns.
        final Context appContext = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                // A fresh callback per scan means duplicate filtering covers a single 3-second
                // scan, so each device address is handled at most once per scan.
                BeaconScanCallback callback = new BeaconScanCallback(appContext);
                bluetoothAdapter.startLeScan(callback);
                // 3秒間スキャンしてから停止
                try {
                    // If the sleep is interrupted, the scan is stopped early and not retried.
                    Thread.sleep(3000L);
                }
                catch (InterruptedException e) {
                    PLog.e(e);
                }
                bluetoothAdapter.stopLeScan(callback);
                PLog.PFileLog.logMessage("<iBeacon_DBG> scan stop");
                PLog.d("<BLT_DBG> iBeacon scan stop");
            }
        }).start();
    }

    /**
     * Per-scan callback; seenAddresses grows only for the life of one scan.
     */
    public static class BeaconScanCallback implements BluetoothAdapter.LeScanCallback {
        private List<String> seenAddresses = new ArrayList<String>();
        private Context context;

        public BeaconScanCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

            String address = device.getAddress();

            // 重複チェック
            if (seenAddresses.contains(address)) {
                return;
            }
            // The address is recorded before parsing, so a device whose first advertisement is not
            // iBeacon data is ignored for the rest of the scan.
            seenAddresses.add(address);

            final IBeaconInfo beaconInfo = IBeaconInfo.parse(rssi, scanRecord);

            // parse returns null for records that are not iBeacon data, and those are skipped.
            if (beaconInfo != null) {
                BluetoothScanner.reportEntries(context, beaconInfo);
                PLog.PFileLog.logMessage("<iBeacon_DBG> Device Found: uuid=" + beaconInfo.uuid + " major=" + beaconInfo.major + " minor=" + beaconInfo.minor + " rssi=" + beaconInfo.rssi);
            }
        }
    }
}
