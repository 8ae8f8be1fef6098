/*
 * Gives apps one static entry point to the notification SDK. Every method passes its arguments to
 * PopinfoManager, PopinfoPrefs, PopinfoSettingsManager, EventTracking, FcmMessageHandler or the
 * local broadcast manager and returns that result unchanged. The class keeps no state and adds no
 * checks of its own. Reads such as the ID, token and privacy status come from PopinfoPrefs, while
 * the matching changes go through the manager classes.
 */
package jp.quavalor.popinfo.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;

import java.util.List;

import jp.quavalor.popinfo.sdk.broadcast.PLocalBroadcastManager;
import jp.quavalor.popinfo.sdk.broadcast.PLocalBroadcastReceiver;
import jp.quavalor.popinfo.sdk.callback.PopinfoAsyncCallback;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.event.EventTracking;
import jp.quavalor.popinfo.sdk.fcm.FcmMessageHandler;
import jp.quavalor.popinfo.sdk.manager.PopinfoBroadcastManager;
import jp.quavalor.popinfo.sdk.manager.PopinfoManager;
import jp.quavalor.popinfo.sdk.manager.PopinfoSettingsManager;

public final class Popinfo {
    /**
     * Private constructor, because the class only holds static methods.
     */
    private Popinfo() {
    }

    /**
     * FCMのデータメッセージペイロードを処理します。
     *
     * @param context       コンテキスト
     * @param remoteMessage FCMのデータメッセージペイロード
     */
    public static void fcmMessageHandler(Context context, RemoteMessage remoteMessage) {
        // The whole FCM message is handed over unchanged; FcmMessageHandler decides what to do
        // with it.
        FcmMessageHandler.handleMessage(context, remoteMessage);
    }

    /**
     * Popinfo IDを取得します。
     *
     * @param context コンテキスト
     * @return Popinfo ID
     */
    public static String getPopinfoId(Context context) {
        return PopinfoPrefs.getPopinfoId(context);
    }

    /**
     * PopinfoのプライバシーコントロールのステータスをPopinfoPrivacyControlStatusで取得します。
     *
     * @param context コンテキスト
     * @return PopinfoPrivacyControlStatus
     */
    public static PopinfoPrivacyControlStatus getPrivacyControlStatus(Context context) {
        return PopinfoPrefs.getPrivacyControlStatus(context);
    }

    /**
     * トークンを取得します。
     *
     * @param context コンテキスト
     * @return トークン
     */
    public static String getToken(Context context) {
        // The token is read back as the stored server registration ID from PopinfoPrefs, while
        // setToken goes through PopinfoManager.
        return PopinfoPrefs.getServerRegistrationId(context);
    }

    /**
     * トークンを設定します。
     *
     * @param context コンテキスト
     * @param token トークン
     */
    public static void setToken(Context context, String token) {
        PopinfoManager.setToken(context, token);
    }

    /**
     * ブロードキャストを登録します。
     *
     * @param context コンテキスト
     * @param receiver ブロードキャストレシーバ
     */
    public static void registerReceiver(Context context, PLocalBroadcastReceiver receiver) {
        // Registration goes through the SDK's singleton PLocalBroadcastManager, not the Context
        // itself.
        PLocalBroadcastManager.getInstance().registerReceiver(context, receiver);
    }

    /**
     * Popinfoユーザーを取得します。
     *
     * @param context コンテキスト
     * @return ユーザーID
     */
    public static String getUserId(Context context) {
        return PopinfoManager.getIdentifier(context);
    }

    /**
     * PopinfoのバージョンCodeを取得します。
     *
     * @return VersionCode
     */
    public static int getVersionCode() {
        // A fixed literal. The version name below is built from its own three literals, so nothing
        // keeps the two values in step.
        return 920;
    }

    /**
     * PopinfoのバージョンNameを取得します。
     *
     * @return VersionName
     */
    public static String getVersionName() {
        // Joins the three literal parts with dots, giving "9.2.0".
        return String.format("%d.%d.%d", Integer.valueOf(9), Integer.valueOf(2), Integer.valueOf(0));
    }

    /**
     * 初期化処理
     *
     * @param application Application
     */
    public static void init(Application application) {
        // Initialization runs first, then the broadcast receiver is registered, both against the
        // Application rather than an activity.
        PopinfoManager.initApplication(application);
        PopinfoBroadcastManager.registerReceiver(application);
    }

    /**
     * プライバシーコントロールのステータスをPopinfoPrivacyControlStatusで設定します。
     *
     * @param context       コンテキスト
     * @param privacyStatus プライバシーコントロールステータス
     * @param callback       PopinfoAsyncCallback
     */
    public static void setPrivacyControlStatus(Context context, PopinfoPrivacyControlStatus privacyStatus, PopinfoAsyncCallback<Boolean> callback) {
        // The outcome arrives asynchronously through callback, not as a return value.
        PopinfoSettingsManager.setPrivacyControlStatus2(context, privacyStatus, callback);
    }

    /**
     * 開始処理を行います。
     *
     * @param context コンテキスト
     */
    public static void start(Context context) {
        // Same as start(context, false).
        start(context, false);
    }

    /**
     * 開始処理を行います。
     *
     * @param context コンテキスト
     * @param urgency 開始処理に渡すフラグ
     */
    public static void start(Context context, boolean urgency) {
        // The urgency flag is passed unchanged to PopinfoManager.startPopinfo.
        PopinfoManager.startPopinfo(context, urgency);
    }

    /**
     * PopinfoのPush Infoオプトイン画面を表示します。
     * @param activity 画面オプトイン表示に利用するアクティビティ
     */
    public static void startPushOptin(Activity activity) {
        // This and the two opt-in methods below need an Activity, since each one shows an opt-in
        // screen from it.
        PopinfoManager.startPushOptin(activity);
    }

    /**
     * PopinfoのInformationオプトイン画面を表示します。
     * @param activity 画面オプトイン表示に利用するアクティビティ
     */
    public static void startInformationOptin(Activity activity) {
        PopinfoManager.startInformationOptin(activity);
    }

    /**
     * PopinfoのLocationオプトイン画面を表示します。
     * @param activity 画面オプトイン表示に利用するアクティビティ
     */
    public static void startLocationOptin(Activity activity) {
        PopinfoManager.startLocationOptin(activity);
    }

    /**
     * 任意のイベントトラッキングを行います。
     *
     * @param context コンテキスト
     * @param eventId  イベントID
     * @param itemList オプション PopinfoEventItem
     * @return true=トラッキング実行されました。 false= トラッキング実行されませんでした。
     */
    public static boolean trackEvent(Context context ,String eventId, List<PopinfoEventItem> itemList) {
        // Returns whatever EventTracking.addEvent reports, where true means the event was tracked.
        return EventTracking.addEvent(context, eventId, itemList);
    }

    /**
     * 任意のイベントトラッキングを行います。
     *
     * @param context コンテキスト
     * @param eventId  イベントID
     * @param itemList オプション PopinfoEventItem
     * @return true=トラッキング実行されました。 false= トラッキング実行されませんでした。
     */
    public static boolean trackEventUnsafe(Context context ,String eventId, List<PopinfoEventItem> itemList) {
        // Calls addEventChecked with a fixed true flag instead of addEvent, and passes its return
        // value through.
        return EventTracking.addEventChecked(context, eventId, itemList, true);
    }

    /**
     * ブロードキャストを解除します。
     * @param context コンテキスト
     */
    public static void unregisterReceiver(Context context) {
        // Only a Context is given, so which receivers get removed is left to
        // PLocalBroadcastManager.
        PLocalBroadcastManager.getInstance().unregisterReceiver(context);
    }

}
