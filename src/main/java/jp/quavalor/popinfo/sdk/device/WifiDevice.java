/*
 * Runs the periodic Wi-Fi scan. An alarm starts a scan. When results arrive they become
 * WifiTrigger objects, which are uploaded when the SDK is enabled and synced and passed to
 * StayManager when analytics is on. Availability checks gate both steps, and the scan alarm is
 * cancelled when they fail.
 */
package jp.quavalor.popinfo.sdk.device;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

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
import jp.quavalor.popinfo.sdk.manager.PUserManager;
import jp.quavalor.popinfo.sdk.net.TriggerSendApiRequest;

import org.json.JSONException;

/**
 * Wi-Fi 情報管理
 * <p>
 * Wi-Fi スキャンを実行し、スキャン結果をサーバーへ送信したり
 * イベントとして記録したりする。また Wi-Fi スキャン機能の利用可否判定を提供する。
 * </p>
 */
public final class WifiDevice {
private WifiDevice() {}
private static final Object lockObject = WifiDevice.class;
private static WifiManager.WifiLock wifiLock;

/**
 * Wi-Fi情報の送信間隔を返す
 * <p>
 * 現時点ではハードコードされている。
 * </p>
 *
 * @return 送信間隔。単位はミリセカンド。
 */
public static long getScanIntervalMillis(Context context) {
	// A fixed value; the context is not used. recordWifiEvents passes half of it, 15000.
	return 30000L;
}

/**
 * Wi-Fiスキャン情報を収集できるか
 *
 * @param context コンテキスト
 * @param enabled 呼び出し元での有効フラグ
 *
 * @return 収集可能であればtrue
 */
public static boolean isWifiScanAllowed(Context context, boolean enabled) {
	// Either the SDK-enabled pref or the analytics metadata must be on before any other check is
	// made.
	if (!PopinfoPrefs.isEnabled(context) && !PopinfoMetaData.usesAnalytics(context)) {
		return false;
	}
	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	return PUserManager.hasPopinfoId(context) &&
			PopinfoMetaData.usesWifi(context) &&
			enabled &&
			wifiManager != null &&
			wifiManager.isWifiEnabled() &&
			PopinfoUtils2.hasFineLocationPermission(context) &&
			PopinfoUtils2.isLocationProviderEnabled(context);
}

/**
 * Wi-Fi スキャンを許可するか
 * 
 * @return true - Wi-Fiスキャンが可能 / false- 不可能
 */
public static boolean isWifiTrackingEnabled(Context context) {
	// The mode must contain the "wifi" token or be "all".
	return PopinfoMetaData.usesWifi(context) && PopinfoPrefs.isLocationEnabled(context) && CapabilityChecker.isLocationModeEnabled(context, "wifi");
}

/* Wi-Fiスキャンアラームを処理する */
public static void onWifiScanAlarm(Context context) {
	PLog.d("PWifiManager.onWifiScanAlarm()");
	
	// When scanning is disabled, or when isInitializationSkipped is false, control falls through
	// to cancel the alarm.
	if (!isWifiScanEnabled(context)) {
		PLog.d("WifiScanAlarm Cancelled");
	} else {
		if (PopinfoUtils2.isInitializationSkipped(context)) {
			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

			synchronized (lockObject) {
				// One static lock, created under lockObject, is reused by every alarm.
				if (wifiLock == null) {
					wifiLock = wifiManager.createWifiLock(WifiManager.WIFI_MODE_SCAN_ONLY, "popinfo");
				}
			}
			wifiLock.acquire();
			try {
				// This only begins a scan; onWifiScanResult reads the results later, so the lock
				// covers just this call.
				wifiManager.startScan();
				PLog.PFileLog.logMessage("<WIFI_DBG> scan start");
			} finally {
				synchronized (lockObject) {
					if (wifiLock != null) {
						wifiLock.release();
					}
				}
			}
	
			// Returning here keeps the alarm scheduled.
			return;
		} else {
			PLog.d("<LOCATION_WIFI_DBG> WifiScanAlarm Cancelled (background not access)");
		}
	}

	// 無効時にアラームを残さないようにする
	PAlarmScheduler.cancelAlarm(context, "jp.quavalor.popinfo.sdk.action.WIFI_SCAN");
}

/*
 * 最後のScanResultでWIFI情報等を送信する
 */
public static void onWifiScanResult(Context context) {
	if (!isWifiScanEnabled(context)) {
		return;
	}

	if (!PopinfoUtils2.isInitializationSkipped(context)) {
		PLog.d("<LOCATION_WIFI_DBG> WifiScanResult Cancelled (background not access)");
		return;
	}

	WifiManager wifiManager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
	List<ScanResult> scanResults = wifiManager.getScanResults();
	// A null list ends processing. An empty list still reaches recordWifiEvents, so stays are
	// still flushed.
	if (scanResults == null) {
		return;
	}

	List<WifiTrigger> wifiTriggers = new ArrayList<>();
	for (ScanResult scanResult : scanResults) {
		wifiTriggers.add(new WifiTrigger(scanResult));
		PLog.PFileLog.logMessage("<WIFI_DBG> scan result: ESSID=" + scanResult.SSID + " BSSID=" + scanResult.BSSID + " rssi=" + scanResult.level);
	}

	// Upload and analytics are independent: either, both or neither may run for one scan.
	if (PopinfoPrefs.isEnabled(context) && PopinfoPrefs.isRegisteredAndSynced(context)) {
		uploadWifiScans(context, wifiTriggers);
	}

	if (PopinfoMetaData.usesAnalytics(context)) {
		recordWifiEvents(context, wifiTriggers);
	}
}

/**
 * Wi-Fi データの利用可否状態を返す
 * <p>
 * {@link #isWifiScanAllowed(Context, boolean)}との違いは、
 * Wi-Fi のメタデータ設定に加えて、ロケーション機能の有効状態と
 * <code>location_mode</code> での wifi の利用設定を判定する点である。
 * </p>
 *
 * @param context コンテキスト
 * @return 利用可能ならtrue
 */
public static boolean isWifiScanEnabled(Context context) {
	if (!PopinfoPrefs.isEnabled(context) && !PopinfoMetaData.usesAnalytics(context)) {
		return false;
	}
	WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	return PUserManager.hasPopinfoId(context) &&
		isWifiTrackingEnabled(context) &&
		wifiManager != null &&
		wifiManager.isWifiEnabled() &&
		PopinfoUtils2.hasFineLocationPermission(context) &&
		PopinfoUtils2.isLocationProviderEnabled(context);
}

private static void recordWifiEvents(Context context, List<WifiTrigger> wifiScans) {
	for (WifiTrigger wifiScan : wifiScans) {
		StayManager.onDeviceScan(context, wifiScan);
	}
	// The flush runs after every scan is recorded, with half the scan interval (15000).
	StayManager.flushStaysByCategory(context, "wifi", getScanIntervalMillis(context) / 2);
}

/* Wi-Fi パラメータをサーバーに送信する */
private static void uploadWifiScans(Context context, List<WifiTrigger> wifiTriggers) {
	HashMap<Long, Beacon> triggers = new HashMap<>();
	for (WifiTrigger wifiTrigger : wifiTriggers) {
		// Triggers are merged by key, so a later trigger with the same key replaces an earlier
		// one.
		triggers.putAll(wifiTrigger.collect(context));
	}
	// Nothing is sent for an empty merge. A failed request is only logged and is not retried.
	if (triggers.size() > 0) {
		try {
			TriggerSendApiRequest request = new TriggerSendApiRequest(context, triggers);
			request.execute();
		} catch (IOException | JSONException e) {
			PLog.e(e);
		}
	}
}
}
