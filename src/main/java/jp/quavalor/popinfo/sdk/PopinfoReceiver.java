/*
 * Receives system broadcasts and turns them into the SDK's own actions. Nothing is handled unless
 * the privacy control status is accepted; otherwise the broadcast is only written to the privacy
 * log. After boot, a registered user's saved alarm times are cleared and every periodic alarm is
 * scheduled again. WiFi scan results, Bluetooth state changes and unrecognised actions are passed
 * on as SDK intents, and an install referrer is recorded as a tracking event.
 */
package jp.quavalor.popinfo.sdk;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.SystemClock;

import jp.quavalor.popinfo.sdk.common.PAlarmScheduler;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.event.EventTracking;
import jp.quavalor.popinfo.sdk.manager.AlarmScheduler;
import jp.quavalor.popinfo.sdk.manager.PUserManager;
import jp.quavalor.popinfo.sdk.manager.PopinfoManager;

/**
 * This is {@link BroadcastReceiver} receiving general intents like as {@link Intent#ACTION_BOOT_COMPLETED}. 
 * @hide
 */
public final class PopinfoReceiver extends BroadcastReceiver {
	/**
	 * The Play Store install broadcast carries the referrer in a string extra.
	 */
	public static final String ACTION_INSTALL_REFERRER = "com.android.vending.INSTALL_REFERRER";

	private void handleIntent(Context context, Intent intent) {
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            PLog.i("<BROADCAST_DBG> [PopinfoReceiver] Received BOOT_COMPLETED");
            // Unregistered users get no alarms after a reboot.
            if (!PUserManager.hasPopinfoId(context)) {
                return;
            }
			//保存済みの時刻をリセットしてアラームを再登録
			PopinfoPrefs.setGetInfoAlarmTime(context, 0);
			PopinfoPrefs.putLongPref(context, "popinfo_next_app_alive", 0);
			PopinfoPrefs.setLocationAlarmTime(context, 0);
			// The daily and app-alive actions are sent at once, in addition to their alarms being
			// scheduled below.
			PopinfoUtils2.startServiceWithAction(context, "jp.quavalor.popinfo.sdk.action.DAILY_ALARM");
			PopinfoUtils2.startServiceWithAction(context, "jp.quavalor.popinfo.sdk.action.ACTION_CHECK_APP_ALIVE");
			AlarmScheduler.setDailyAlarm(context);
			AlarmScheduler.setAppAliveAlarm(context);
			AlarmScheduler.setUpdateStatusAlarm(context);
			AlarmScheduler.setRandomLocationAlarm(context);
            AlarmScheduler.setWifiScanAlarm(context);
			// The complete check fires once after 60 * 1000 ms, which is one minute of elapsed
			// real time, a clock that keeps counting while the device sleeps.
			PAlarmScheduler.scheduleAlarm(context, SystemClock.elapsedRealtime() + 60 * 1000L, "jp.quavalor.popinfo.sdk.intent.COMPLETE_CHECK");
			AlarmScheduler.setBluetoothScanAlarm2(context);
        } else if (intent.getAction().equals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION)) {
            PLog.i("<BROADCAST_DBG> [PopinfoReceiver] Received WiFi SCAN_RESULTS");
            PopinfoUtils2.startServiceWithAction(context, "jp.quavalor.popinfo.sdk.action.WIFI_SCAN_RESULTS");
        } else if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            PLog.i("<BROADCAST_DBG> [PopinfoReceiver] Received Device Bluetooth STATE_CHANGED");
            // The same intent, extras included, is renamed to the SDK's Bluetooth action before it
            // is forwarded.
            intent.setAction("jp.quavalor.popinfo.sdk.action.ACTION_BLUETOOTH_STATE_CHANGED");
            PopinfoUtils2.startBackgroundService(context, intent);
        } else if (intent.getAction().equals(ACTION_INSTALL_REFERRER)) {
			PLog.i("<BROADCAST_DBG> [PopinfoReceiver] Received INSTALL_REFERRER");
			// The referrer extra is encoded as a key/value entry under the _install.referrer
			// event.
			EventTracking.addEventTracking2(context, "_install.referrer", EventTracking.encodeEventEntry("referrer", intent.getStringExtra("referrer")));
        } else {
			PLog.i("[PopinfoReceiver] Received Other Intent Action! " + intent.getAction());
            // Any other action is forwarded unchanged.
            PopinfoUtils2.startBackgroundService(context, intent);
        }
        return;
    }

	/**
	 * Received Intent
	 * @param context The Context in which the receiver is running.
	 * @param intent The Intent being received.
	 * @hide
	 */
	@Override
	public void onReceive(final Context context, final Intent intent) {
        PLog.d("<BROADCAST_DBG> [PopinfoReceiver] onReceive()");
        // A missing intent or action is ignored, so handleIntent can call getAction without null
        // checks.
        if (intent == null || intent.getAction() == null) {
			return;
		}
        PLog.i("<BROADCAST_DBG> [PopinfoReceiver] Received Broadcast: " + intent.getAction());
        // The privacy check covers every action, boot included, so no alarms are restored until
        // the status is accepted.
        if (PopinfoPrefs.isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context, "PopinfoReceiver onReceive");
			return;
		}
		handleIntent(context, intent);
    }
}
