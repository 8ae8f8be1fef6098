/*
 * Registers one PopinfoReceiver on the Application context with a single IntentFilter. Manifest
 * meta-data flags decide which actions the filter holds: Wi-Fi scan results, Bluetooth state
 * changes and SYNCHRONIZE. INSTALL_REFERRER is added in every case.
 */
package jp.quavalor.popinfo.sdk.manager;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import jp.quavalor.popinfo.sdk.PopinfoReceiver;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;

/**
 * Wifiスキャンや端末ステータスが変化した際等にブロードキャスト通知を受け取るレシーバーのフィルター設定を行います。
 */
public class PopinfoBroadcastManager {

    /**
     * ブロードキャストを受け取るレシーバーのフィルタリングを行います。
     *
     * @param application アプリケーションコンテキスト
     */
    public static void registerReceiver(Application application) {

        //  レシーバー登録
        PLog.d("<BROADCAST_DBG> [PopinfoBroadcastManager] onCreate()");
        // A single filter collects all actions, so one receiver instance handles every one of
        // them.
        IntentFilter intentFilter = new IntentFilter();

        // Wifi
        if (PopinfoMetaData.usesWifi(application)) {
            // WI-FI設定が有効な場合のみ、Wifiスキャン結果受信を待ち受ける
            PLog.i("<BROADCAST_DBG> [PopinfoBroadcastManager] Add filter: android.net.wifi.SCAN_RESULTS");
            // Without Wi-Fi use, scan results are never delivered to PopinfoReceiver.
            intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        }

        // iBeacon
        if (PopinfoMetaData.isIBeaconEnabled(application)) {
            //  iBeacon設定が有効な場合のみ、Bluetoothのイベント受信を待ち受ける
            PLog.i("<BROADCAST_DBG> [PopinfoBroadcastManager] Add filter: android.bluetooth.adapter.action.STATE_CHANGED");
            // Added only when the iBeacon meta-data flag is on, not the general beacon flag.
            intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        }

        // GPS
        if (PopinfoMetaData.usesGpsLocation(application)) {
            // SYNCHRONIZEを待ち受ける
            PLog.i("<BROADCAST_DBG> [PopinfoBroadcastManager] Add filter: jp.quavalor.popinfo.sdk.intent.SYNCHRONIZE");
            // SYNCHRONIZE is tied to GPS location use.
            intentFilter.addAction("jp.quavalor.popinfo.sdk.intent.SYNCHRONIZE");
        }

        // INSTALL_REFERRER
        PLog.i("<BROADCAST_DBG> [PopinfoBroadcastManager] Add filter: com.android.vending.INSTALL_REFERRER");
        // Added with no condition, so the filter is never empty.
        intentFilter.addAction("com.android.vending.INSTALL_REFERRER");

        //  レシーバー登録
        // exported: SYNCHRONIZE comes from other apps and INSTALL_REFERRER from the store (Android 14 asks for the flag)
        androidx.core.content.ContextCompat.registerReceiver(application, new PopinfoReceiver(), intentFilter, androidx.core.content.ContextCompat.RECEIVER_EXPORTED);
        // Logged only after registration returns.
        PLog.i("<BROADCAST_DBG> [PopinfoBroadcastManager] Register receiver.");

    }
}
