/*
 * Runs the SDK's user setup and status reporting on top of values kept in PopinfoPrefs.
 * initPopinfo does the steps in a fixed order: it registers a provisional user ID, then activates
 * the user ID read from prefs, stores it as the popinfo ID, and finally marks the SDK active. If
 * either network step fails, a GET_POPINFO_ID alarm is scheduled five minutes ahead.
 * postUserStatus sends the FCM token and four capability flags. checkUpdateStatus compares the
 * current flags with the last-sent JSON and records change events only after a successful post.
 */
package jp.quavalor.popinfo.sdk.manager;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quavalor.popinfo.sdk.Popinfo;
import jp.quavalor.popinfo.sdk.common.PAlarmScheduler;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoCallbackDispatcher;
import jp.quavalor.popinfo.sdk.common.PopinfoDialogs;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.common.StringObjectPair;
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.device.BluetoothScanner;
import jp.quavalor.popinfo.sdk.device.CapabilityChecker;
import jp.quavalor.popinfo.sdk.device.WifiDevice;
import jp.quavalor.popinfo.sdk.event.EventTracking;
import jp.quavalor.popinfo.sdk.net.ApiVersionRequest;
import jp.quavalor.popinfo.sdk.net.IdActivateApiRequest;
import jp.quavalor.popinfo.sdk.net.IdRegisterApiRequest;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * アプリから ID の取得時に利用します。
 */
public final class PUserManager {

    /**
     * ステータスに変更があればステータス更新イベントを記録します。
     *
     * @param context Context
     * @param oldSendValue 前回送信時のステータス設定値
     */
    private static void sendStatusUpdate(final Context context, final String oldSendValue) {
        // 現在の設定値を取得
        final boolean isPushEnabled = PopinfoPrefs.isEnabled(context);
        // The same four getters feed buildStatusJson, postUserStatus and hasStatusChanged, so
        // every comparison uses one definition of each setting.
        final boolean isLocEnabled = CapabilityChecker.isLocationAvailable(context);
        final boolean isWifiEnabled = WifiDevice.isWifiScanEnabled(context);
        final boolean isBtEnabled = BluetoothScanner.isScanEnabled(context);
        final List<PopinfoEventItem> items = new ArrayList<PopinfoEventItem>();
        try {
            // When oldSendValue is null, the JSON is built from these same current values, so no
            // comparison can differ and no event is recorded.
            final JSONObject json = buildStatusJson(context, oldSendValue);
            if (isSettingChanged(context, json, "push_enabled", isPushEnabled)) {
                // The event key is derived by replacing the suffix, so "push_enabled" becomes
                // "pushEnabled". The value is the current setting as "true" or "false".
                items.add(new PopinfoEventItem("push_enabled".replace("_enabled", "Enabled"), String.valueOf(isPushEnabled)));
            }
            if (isSettingChanged(context, json, "location_enabled", isLocEnabled)) {
                items.add(new PopinfoEventItem("location_enabled".replace("_enabled", "Enabled"), String.valueOf(isLocEnabled)));
            }
            if (isSettingChanged(context, json, "wifi_enabled", isWifiEnabled)) {
                items.add(new PopinfoEventItem("wifi_enabled".replace("_enabled", "Enabled"), String.valueOf(isWifiEnabled)));
            }
            if (isSettingChanged(context, json, "bluetooth_enabled", isBtEnabled)) {
                items.add(new PopinfoEventItem("bluetooth_enabled".replace("_enabled", "Enabled"), String.valueOf(isBtEnabled)));
            }

            // One "_update.status" event carries all changed settings together, and nothing is
            // sent when none changed.
            if(items.size() > 0) {
                EventTracking.addEventTracking2(context, "_update." + "status", EventTracking.buildEventValues(items));
            }
        } catch (JSONException e) {
            // A malformed stored JSON or a non-boolean value is only logged, so no change event is
            // recorded for this run.
            PLog.e(e);
        }
    }


    /**
     * popinfo IDを有効化します。
     *
     * @param context Context
     * @return 有効化に成功すれば true
     */
    private static boolean activatePopinfoId(final Context context) {
        // IDの認証・紐付け
        PLog.d("<INIT_DBG> responsed popinfo ID Activate Start.");

        // popinfo_id がセットされていれば SDK有効化済み
        if (!TextUtils.isEmpty(PopinfoPrefs.getPopinfoId(context))) {
            // 処理不要
            return false;
        }

        // ユーザーIDの取得
        String userId = PopinfoPrefs.getUserId(context);

        // API Request実行
        boolean result = false;
        // execute's result is cast to boolean, and either exception leaves result false, which
        // takes the retry path below.
        IdActivateApiRequest request;
        try {
            request = new IdActivateApiRequest(context, userId);
            result = (boolean)request.execute();
        } catch (IOException e) {
            PLog.e(e);
        } catch (JSONException e) {
            PLog.e(e);
        }

        // 実行結果判定
        if (!result) {
            // popinfoユーザID request リトライ
            retryPopinfoIdRequest(context);

            // The retry is already scheduled at this point. Returning false makes initPopinfo stop
            // before finishInit.
            PLog.d("<INIT_DBG> responsed popinfo ID Activate Failed.");
            PLog.toast(context, "responsed popinfo ID Activate Failed.");
            return false;
        }

        // Once the popinfo ID is stored, the isEmpty guards in initPopinfo, registerTempPopinfoId
        // and this method all skip any later run.
        PopinfoPrefs.setPopinfoId(context, userId);
        PopinfoPrefs.setUserId(context, userId);
        PopinfoCallbackDispatcher.dispatchGotPopinfoId(context, userId);
        // トリガーイベント送信
        EventTracking.sendEventTriggerIntent(context, "getPopinfoId");

        // True is returned only after the ID is stored, the callback is dispatched and the trigger
        // event is sent.
        return true;
    }


    /**
     * 通知設定の変更有無を返します。
     *
     * @param context Context
     * @param json  JSONObjectオブジェクト
     * @param prefName SharedPreferencesの項目名
     * @param prefValue SharedPreferencesの現在値
     * @return 変更があればtrue、なければfalseを返します。
     * @throws JSONException JSON例外が発生した場合に通知します。
     */
    public static boolean isSettingChanged(final Context context, final JSONObject json, final String prefName, final boolean prefValue)
            throws JSONException {
        // A key missing from the JSON counts as unchanged.
        boolean ret = false;
        if (json.has(prefName)) {
            // A value that is not a boolean makes getBoolean throw JSONException, which reaches
            // the caller. Example: {"wifi_enabled":true} with prefValue false differs, so the
            // method returns true.
            Boolean oldValue = Boolean.valueOf(json.getBoolean(prefName));
            if (oldValue.compareTo(Boolean.valueOf(prefValue)) != 0) {
                ret = true;
            }
        }

        return ret;
    }


    /**
     * ステータス変更通知用のJSONデータを構築します。
     *
     * @param context Context
     * @param oldSendValue 前回送信データのステータス詳細
     * @return JSONObject
     * @throws JSONException JSON例外が発生した場合に通知します。
     */
    public static JSONObject buildStatusJson(final Context context, final String oldSendValue)
            throws JSONException {
        JSONObject json;

        // A non-null string is parsed as is, and invalid JSON throws JSONException to the caller.
        if (oldSendValue != null) {
            json = new JSONObject(oldSendValue);
        } else {
            // Falls back to a snapshot of the current values, so isSettingChanged reports no
            // change against it.
            json = new JSONObject();
            json.put("push_enabled", PopinfoPrefs.isEnabled(context));
            json.put("location_enabled", CapabilityChecker.isLocationAvailable(context));
            json.put("wifi_enabled", WifiDevice.isWifiScanEnabled(context));
            json.put("bluetooth_enabled", BluetoothScanner.isScanEnabled(context));
        }

        return json;
    }


    /**
     * 仮の ポピンフォユーザID(仮ID)を登録します。
     *
     * @param context Context
     * @return ユーザーID登録に成功すれば true
     */
    private static boolean registerTempPopinfoId(final Context context) {
        // 仮IDの登録
        PLog.d("<INIT_DBG> temp popinfo ID Register Start.");

        // popinfo_id がセットされていれば 実行不要
        if (!TextUtils.isEmpty(PopinfoPrefs.getPopinfoId(context))) {
            // 処理不要
            return false;
        }

        // API Request実行
        String userId = null;
        // execute returns the provisional user ID. A null result or an exception counts as
        // failure.
        IdRegisterApiRequest request;
        try {
            request = new IdRegisterApiRequest(context);
            userId = request.execute();
        } catch (IOException e) {
            PLog.e(e);
        } catch (JSONException e) {
            PLog.e(e);
        }

        // 実行結果判定
        if (userId == null) {
            // popinfoユーザID request リトライ
            retryPopinfoIdRequest(context);

            // Failure schedules a retry and returns false, so initPopinfo never reaches
            // activation.
            PLog.d("<INIT_DBG> temp popinfo ID Register Failed.");
            PLog.toast(context, "temp popinfo ID Register Failed.");
            return false;
        }

        // On success only the response is logged and shown. The value is not stored here;
        // activatePopinfoId reads the user ID from prefs.
        PLog.i("<INIT_DBG> responsed popinfo ID: " + userId);
        PLog.toast(context, "responsed popinfo ID: " + userId);
        return true;
    }


    /**
     * 初期処理後の終了処理を実行します。
     *
     * @param context Context
     */
    private static void finishInit(final Context context) {
        // completed
        PopinfoPrefs.putIntPref(context, "popinfo_updated_api_version", 3);

        // WI-FI、ビーコンが有効なら、ホワイトリスト処理を開始する
        boolean isWifiEnabled = PopinfoMetaData.usesWifi(context);
        // The whitelist service starts if either Wi-Fi or beacon use is declared. It starts before
        // popinfo_active is set to true.
        boolean isBeaconEnabled = PopinfoMetaData.isBeaconEnabled(context);
        if (isWifiEnabled || isBeaconEnabled) {
            PopinfoUtils2.startServiceWithAction(context, "jp.quavalor.popinfo.sdk.action.WHITELIST");
        }

        // SDK有効化済みフラグ on
        PopinfoPrefs.putBooleanPref(context, "popinfo_active", true);

        // 初期処理 完了
        PLog.d("<INIT_DBG> Finish.");
    }


    /**
     * popinfo_idの取得をリクエストします。
     *
     * @param context Context
     */
    public static void requestPopinfoId(final Context context) {
        // Uses the same action that the retry alarm fires, so manual requests and retries go
        // through one service path.
        PopinfoUtils2.startServiceWithAction(context, "jp.quavalor.popinfo.sdk.action.GET_POPINFO_ID");
    }


    /**
     * popinfo ユーザーIDが保存されているかを返却します。
     *
     * @param context Context
     * @return 保存されていれば true
     */
    public static boolean hasPopinfoId(final Context context) {
        // Only null counts as absent here, while initPopinfo checks getPopinfoId with
        // TextUtils.isEmpty.
        String oldPopinfoId = PopinfoPrefs.getStoredPopinfoId(context);
        if (oldPopinfoId != null) {
            return true;
        }

        return false;
    }


    /**
     * ステータス変更通知の送信有無を判断します。
     *
     * @param context Context
     */
    public static void checkUpdateStatus(final Context context) {
        PLog.d("<DAILY_DBG> PUserManager.onCheckUpdateStatus()");

        // Without a popinfo ID nothing is posted or recorded.
        final String itTemp = Popinfo.getPopinfoId(context);
        if (TextUtils.isEmpty(itTemp)) {
            // popinfo_idがなければ何もできないので抜ける
            PLog.d("<DAILY_DBG> popinfo ID is empty.");
            return;
        }

        // ステータスチェック
        if (hasStatusChanged(context) ) {
            // 前回送信時データの取得
            final String oldSendValue = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_old_send_value");

            // The previous send value is read before postUserStatus runs. sendStatusUpdate then
            // compares against it only if the post succeeded, and it checks all four settings,
            // even those hasStatusChanged skipped.
            PLog.d("<DAILY_DBG> UserStatus changed.");
            // ステータス送信に成功すれば変更イベントを記録
            if (postUserStatus(context)) {
                // A failed post records no events, so the same difference can be detected again on
                // the next check.
                sendStatusUpdate(context, oldSendValue);
            }
        }
    }


    /**
     * popinfo IDがあればユーザーステータスを送信します。
     *
     * @param context Context
     */
    public static void checkUserStatus(final Context context) {
        // Reads the popinfo ID through PopinfoPrefs.
        PLog.d("<CHECK_USERSTATUS_DBG> PUserManager.onCheckUserStatus()");

        // ユーザー情報チェック
        String oldPopinfoId = PopinfoPrefs.getPopinfoId(context);
        // Only null stops the send here, so an empty ID still goes on to sendUserStatus.
        if ( oldPopinfoId == null) {
            return;
        }

        // ユーザーステータス送信
        sendUserStatus(context);
    }


    /**
     * ユーザー初期化処理を行います。
     *
     * @param context Context
     */
    public static void initPopinfo(final Context context) {
        // 事前チェック
        if (!TextUtils.isEmpty(PopinfoPrefs.getPopinfoId(context))) {
            // An ID that is already activated skips both network steps and finishInit.
            PLog.d("<INIT_DBG> popinfo ID is already activated (popinfo is available)");
            return;
        }

        // ユーザーID登録
        boolean result = registerTempPopinfoId(context);
        // registerTempPopinfoId also returns false when an ID already exists, so activation never
        // runs without a fresh registration.
        if (!result) {
            return;
        }

        // ID紐付け
        result = activatePopinfoId(context);
        // Activation failure leaves popinfo_active unset because finishInit is skipped.
        if (!result) {
            return;
        }

        // 終了処理
        finishInit(context);

        // 状態チェック
        PopinfoManager.checkStatus(context);
    }


    /**
     * FCMトークンを登録します。
     *
     * @param context Context
     */
    public static void registerFcmToken(final Context context) {
        /////////////////////////////////////////////////
        // FCMの端末固有ID登録
        /////////////////////////////////////////////////

        // 設定チェック
        PLog.d("<INIT_DBG> FCM Token register Start.");
        // Nothing is sent unless push use is declared in the manifest meta-data.
        boolean isUseGcm = PopinfoMetaData.usesPush(context);
        if (!isUseGcm) {
            PLog.d("<INIT_DBG> FCM is unused.");
            return;
        }

        // FCM Tokenチェック
        String localToken = PopinfoPrefs.getRegistrationId(context);
        // Both a popinfo ID and a non-empty local token are needed. Otherwise the method returns
        // without a retry.
        if (PopinfoPrefs.getPopinfoId(context) == null || TextUtils.isEmpty(localToken)) {
            PLog.d("<INIT_DBG> popinfo ID is null or prefs localtoken is empty.");
            return;
        }

        PLog.d("<INIT_DBG> FCM Token update to popinfo ID Start.");

        // API Request実行
        boolean result = postUserStatus(context);
        if (!result) {
            if (PopinfoManager.isPopinfoActive(context)) {
                PLog.d("<INIT_DBG> FCM Token update to popinfo ID Failed.");
                PLog.toast(context, "FCM Token update to popinfo ID Failed.");
                // The retry runs 300000 ms, which is five minutes, after now on the
                // elapsedRealtime clock. It is scheduled only while the SDK is active; otherwise a
                // failure just returns.
                PAlarmScheduler.scheduleAlarm(context, SystemClock.elapsedRealtime() + 300000L, "jp.quavalor.popinfo.sdk.action.REGISTER_GCM_TOKEN");
            }
            return;
        }
        // Token Register callback
        PopinfoCallbackDispatcher.dispatchTokenRegistered(context, PopinfoPrefs.getPopinfoId(context));

        // 終了処理
        // 状態チェック
        PopinfoManager.checkStatus(context);

        // 処理完了
        PLog.d("<INIT_DBG> FCM Token update to popinfo ID Finished. (popinfo is available)");
        // Reached only after a successful post, which has also saved the token as the server
        // registration ID.
        PLog.toast(context, "FCM Token update to popinfo ID Finished. (popinfo is available)");
    }


    /**
     * ユーザステータスを送信します。
     *
     * @param context Context
     */
    public static void sendUserStatus(final Context context) {
        PLog.d("<SEND_USERSTATUS_DBG> PUserManager.onSendUserStatus()");

        // ユーザステータスPOST送信
        boolean result = postUserStatus(context);

        // No retry is scheduled here, unlike registerFcmToken.
        if (!result) {
            // 通信失敗時はログのみ
            PLog.d("<SEND_USERSTATUS_DBG> sendUserStatus Failed.");
        }
    }


    /**
     * popinfo ID取得のリトライをアラームで予約します。
     *
     * @param context Context
     */
    private static void retryPopinfoIdRequest(final Context context) {
        PLog.d("<INIT_DBG> retry popinfo ID request.");
        // 300000 ms is five minutes on the elapsedRealtime clock, which keeps counting during
        // sleep but ignores wall-clock changes.
        PAlarmScheduler.scheduleAlarm(context, SystemClock.elapsedRealtime() + 300000L, "jp.quavalor.popinfo.sdk.action.GET_POPINFO_ID");
    }


    /**
     * ユーザーのステータスを送信します。
     *
     * @param context Context
     * @return 送信に成功すれば true
     */
    public static boolean postUserStatus(final Context context) {
        final boolean isPushEnabled = PopinfoPrefs.isEnabled(context);
        final boolean isLocationEnabled = CapabilityChecker.isLocationAvailable(context);
        final boolean isWifiEnabled = WifiDevice.isWifiScanEnabled(context);
        final boolean isBtEnabled = BluetoothScanner.isScanEnabled(context);
        List<StringObjectPair> postData = new ArrayList<StringObjectPair>();

        // The token field is left out when no token is stored, but the four flags are always sent.
        final String token = PopinfoPrefs.getRegistrationId(context);
        if(null != token) {
            postData.add(new StringObjectPair("token", token));
        }

        // The flags are sent as booleans, using the same key names that buildStatusJson and
        // isSettingChanged compare.
        postData.add(new StringObjectPair("push_enabled", isPushEnabled));
        postData.add(new StringObjectPair("location_enabled", isLocationEnabled));
        postData.add(new StringObjectPair("wifi_enabled", isWifiEnabled));
        postData.add(new StringObjectPair("bluetooth_enabled", isBtEnabled));

        // API Request実行
        boolean result = false;
        ApiVersionRequest request;
        try {
            // Success means only that execute threw no exception; its return value is ignored.
            request = new ApiVersionRequest(context, postData);
            request.execute();
            result = true;
        } catch (IOException e) {
            PLog.e(e);
            result = false;
        } catch (JSONException e) {
            PLog.e(e);
            result = false;
        }

        // 送信成功時のみトークンを保存する
        if (result && token != null) {
            // The token is recorded as the server registration ID only after a confirmed post, so
            // a failed send leaves the previous value.
            PopinfoPrefs.setServerRegistrationId(context, token);
        }

        return result;
    }


    /**
     * ステータスの変更有無を返します。
     *
     * @param context Context
     * @return 変更があれば true
     */
    private static boolean hasStatusChanged(final Context context) {
        // 前回送信時データの取得
        final String oldSendValue = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_old_send_value");

        // 現在の設定値を取得
        final boolean isPushEnabled = PopinfoPrefs.isEnabled(context);
        final boolean isLocEnabled = CapabilityChecker.isLocationAvailable(context);
        final boolean isWifiEnabled = WifiDevice.isWifiScanEnabled(context);
        final boolean isBtEnabled = BluetoothScanner.isScanEnabled(context);

        // ステータスチェック
        boolean hasChanged = false;
        boolean hasChangedPush = false;
        boolean hasChangedLoc = false;
        boolean hasChangedWifi = false;
        boolean hasChangedBt = false;
        try {
            // Push is always compared. The other three are compared only in the branch below.
            JSONObject json = buildStatusJson(context, oldSendValue);
            hasChangedPush = isSettingChanged(context, json, "push_enabled", isPushEnabled);
            // 条件を満たす場合のみ位置・Wifi・Bluetoothの変更を確認しアラームを再設定する
            if(PopinfoUtils2.isInitializationSkipped(context)) {
                hasChangedLoc = isSettingChanged(context, json, "location_enabled", isLocEnabled);
                if (hasChangedLoc) {
                    AlarmScheduler.setLocationAlarm(context, PopinfoPrefs.getLocationAlarmTime(context));
                }
                hasChangedWifi = isSettingChanged(context, json, "wifi_enabled", isWifiEnabled);
                if (hasChangedWifi) {
                    AlarmScheduler.resetWifiScanAlarm(context);
                }
                hasChangedBt = isSettingChanged(context, json, "bluetooth_enabled", isBtEnabled);
                if (hasChangedBt) {
                    AlarmScheduler.setBluetoothScanAlarm2(context);
                }
            }
        } catch (JSONException e) {
            // 変更ありとして扱う。
            PLog.e(e);
            // A JSON error counts as a change, so checkUpdateStatus still posts the status.
            return true;
        }

        // 変更有無を返却
        if (hasChangedPush || hasChangedLoc || hasChangedWifi || hasChangedBt) {
            // Any one changed flag is enough for the caller to post.
            hasChanged = true;
        }

        return hasChanged;
    }

    /**
     * セグメント配信用の設定画面をpopinfo_sdk内で呼び出すか判定します。
     *
     * SEGMENTメタフラグがtrueの場合のみ行います。
     *
     * @param context Context
     */
    public static void showSegmentSettings(final Context context) {
        // Each guard returns quietly: the meta flag, an earlier segment initialization, a stored
        // ID, agreement, and an Activity context must all pass.
        if(!PopinfoMetaData.getMetaFlag(context, "POPINFO_SHOW_SEGMENT_SETTINGS")) {
            return;
        }

        final boolean segmentInitialized = PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_segment_initialized");
        if(segmentInitialized) {
            return;
        }

        final boolean registered = PUserManager.hasPopinfoId(context);
        if(!registered) {
            return;
        }

        if(!PopinfoPrefs.isAgreementComplete(context)) {
            return;
        }

        if(!(context instanceof Activity)) {
            return;
        }

        // The dialog is shown only when called on the context's main-looper thread. On any other
        // thread nothing happens and no error is raised.
        if(Thread.currentThread().equals(context.getMainLooper().getThread())) {
            PopinfoDialogs.showDialog((Activity)context, 3);
        }
    }
}
