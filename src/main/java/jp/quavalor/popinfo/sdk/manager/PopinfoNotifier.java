/*
 * Builds popinfo notifications and posts or cancels them under the tag "popinfo". The integer IDs
 * come from message or event IDs, and they depend on the multiple-notification resource flag. A
 * NotificationManager is cached in a static field for all posts and cancels. Sound, vibration, the
 * large icon, the icon fallback and the badge number are each decided from resources, prefs,
 * meta-data and the API level.
 */
package jp.quavalor.popinfo.sdk.manager;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;

/**
 * 通知表示。
 */
public final class PopinfoNotifier {

    /**
     * Set lazily by getNotificationManager on first use and reused by every later call.
     */
    private static NotificationManager notificationManager;

    /**
     * プッシュ通知カスタマイズを行うかどうかを返します。
     * AndroidManifest.xmlで有効化を指定することでカスタマイズ可能となります。
     *
     * @param context  Context
     * @return カスタマイズ可能な場合はtrue
     */
    public static boolean isCustomizeEnabled(final Context context) {
        // Reads a boolean resource, so an app turns this on through its resources, not through
        // code.
        return PopinfoUtils2.getBooleanResource(context, "popinfo_notification_customize_enabled");
    }


    /**
     * 通知リソースを生成します。
     *
     * @param context           Context
     * @param message            プッシュ通知メッセージ
     * @param messageNumber      バッジ通知数。本SDKではNotification#numberを設定しています。
     * @param pendingIntent      開封時PendingIntent
     * @param largeIconName    大きいアイコン名
     * @param channelId        通知を送るチャネルID
     * @param fullScreenPendingIntent 全画面PendingIntent。不要な場合はnull。
     * @return 通知リソースを格納したNotificationリソース
     */
    public static Notification buildNotification(final Context context, final String message, final String messageNumber, final PendingIntent pendingIntent, final String largeIconName, final String channelId, final PendingIntent fullScreenPendingIntent) {
        NotificationCompat.Builder builder;

        // Notificationの設定
        builder = new NotificationCompat.Builder(context, channelId);
        builder.setContentTitle(message);
        builder.setContentText(message);
        builder.setSubText(PopinfoUtils2.getAppLabel(context));
        builder.setSmallIcon(getNotificationIcon(context));
        // The large icon is loaded, which may mean downloading it, only when popups are not used
        // and the API level is below Q.
        if (!PopinfoMetaData.usesPopup(context) && !PopinfoUtils2.isApiAtLeastQ()) {
            builder.setLargeIcon(loadLargeIcon(context, largeIconName));
        }

        // バッジ通知数（バッジカウント数）
        if (!TextUtils.isEmpty(messageNumber) && TextUtils.isDigitsOnly(messageNumber)) {
            // 整数の場合のみ設定する
            builder.setNumber(Integer.parseInt(messageNumber));
        }

        // テキストスタイル
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        // BigTextStyle lets the full message expand beyond the one-line content text.
        style.bigText(message);
        builder.setStyle(style);

        // 音パターン
        if(!PopinfoUtils2.isApiAtLeastO() && PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_sound_enabled")) {
            // Sound and vibration are set on the builder only below O. They also need the matching
            // pref to be true.
            builder.setSound(Uri.parse(getSoundUri(context)));
        }

        // バイブレーション
        if(!PopinfoUtils2.isApiAtLeastO() && PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_vibration_enabled")) {
            // The pattern comes from an int-array resource converted to long[].
            long[] vibratePattern = getVibrationPattern(context);
            builder.setVibrate(vibratePattern);
        }

        // 通知時間
        builder.setWhen(System.currentTimeMillis());

        // 開封時の画面遷移
        builder.setContentIntent(pendingIntent);

        // 全スクリーンPI
        if(null != fullScreenPendingIntent) {
            // The true flag marks the full-screen intent as high priority. A null argument simply
            // skips it.
            builder.setFullScreenIntent(fullScreenPendingIntent, true);
        }

        // The timestamp is set at build time, not at post time.
        return builder.build();
    }


    /**
     * サウンドURIを取得します。
     *
     * @param context Context
     *
     * @return 定義済みのサウンドURI文字列
     */
    public static String getSoundUri(final Context context) {
        String soundUri;

        int resourceId = PopinfoUtils2.getResourceId(context, "popinfo_alarm", "raw");
        soundUri = "android.resource://" + context.getPackageName() + "/" + resourceId;

        return soundUri;
    }


    /**
     * 通知に利用するラージアイコンファイルを読み込みBitmapとして返します。
     *
     * @param context Context
     * @param largeIconName 大きいアイコン名
     * @return Bitmap オブジェクト。取得できない場合はnull。
     */
    private static Bitmap loadLargeIcon(final Context context, final String largeIconName) {
        // The path is taken from the sanitized name, and downloadIconToCache must report success
        // before the file is decoded.
        final File largeIcon = context.getFileStreamPath(PopinfoUtils2.sanitizeFileName(largeIconName));
        final boolean result = PopinfoUtils2.downloadIconToCache(context, largeIconName);
        if(!result) {
            return null;
        }

        final Bitmap rawBitmap = BitmapFactory.decodeFile(largeIcon.getPath());
        // A file that cannot be decoded yields null, so the notification is built without a large
        // icon.
        if (rawBitmap == null) {
            return null;
        }
        final Resources r = context.getResources();
        final int height = (int)r.getDimension(android.R.dimen.notification_large_icon_height);
        final int width = (int)r.getDimension(android.R.dimen.notification_large_icon_width);
        // The bitmap is scaled to the platform's large-icon dimensions with filtering off.
        final Bitmap largeIconBitmap = Bitmap.createScaledBitmap(rawBitmap, width, height, false);

        return largeIconBitmap;
    }


    /**
     * ID 0 の通知を削除します。
     *
     * @param context Context
     */
    public static void cancelAll(final Context context) {
        // Cancels only ID 0. That is the one ID in use when multiple notifications are disabled,
        // and also the ID used for empty or non-numeric IDs.
        PopinfoNotifier.cancelNotification(context, 0);
    }


    /**
     * 指定IDの通知を削除します。
     *
     * @param context Context
     * @param messageId 削除したいメッセージ
     */
    public static void cancelNotification(final Context context, final long messageId) {
        final NotificationManager manager = getNotificationManager(context);
        // The tag must match the one notify2 posts with, or the cancel finds nothing.
        manager.cancel("popinfo", notificationId(context, messageId));
    }


    /**
     * NotificationManager#notifyを呼び出します。
     *
     * @param context Context
     * @param notification 通知する Notification インスタンス
     * @param eventId イベントID
     */
    public static void notify2(final Context context, final Notification notification, final String eventId) {
        final NotificationManager manager = getNotificationManager(context);
        // The same tag with the same derived ID replaces an existing notification instead of
        // adding a new one.
        manager.notify("popinfo", notificationIdFromString(context, eventId), notification);
    }


    /**
     * 指定したメッセージIDから通知IDを返します。
     * 通知IDは個別の通知を一意に識別するために使用します。
     *
     * @param context Context
     * @param messageId 指定メッセージID
     * @return 実際に通知に使うID
     */
    private static int notificationId(Context context, long messageId) {
        // The message ID goes through the same string path, so cancel and notify derive the same
        // ID for equal values.
        return PopinfoNotifier.notificationIdFromString(context, String.valueOf(messageId));
    }

    /**
     *指定したメッセージIDから通知IDを返します。
     *  通知IDは個別の通知を一意に識別するために使用します。
     *
     * @param context Context
     * @param eventId 指定IDイベントID
     * @return 実際に通知に使うID
     */
    private static int notificationIdFromString(Context context, String eventId) {
        int _eventId = 0;
        // With multiple notifications disabled, every notification gets ID 0, so each new one
        // replaces the last.
        if(!TextUtils.isEmpty(eventId) && isMultipleEnabled(context)) {
            try {
                String _idString;
                // Only the last five characters are used. For example, "1234567" gives 34567, so
                // IDs ending in the same five digits share one notification slot.
                if (eventId.length() > 5) {
                    _idString = eventId.substring(eventId.length() - 5);
                } else {
                    _idString = eventId;
                }
                // A non-numeric suffix such as "ab123" throws NumberFormatException and falls back
                // to 0.
                _eventId = Integer.valueOf(_idString);
            } catch (NumberFormatException e) {
                // _eventIdを0のままにする
            }
        }
        return _eventId;
    }

    /**
     * 複数通知の表示を行うかどうかを返します。
     * AndroidManifest.xmlで有効化を指定することで有効となります。
     *
     * @param context  Context
     * @return 有効な場合はtrue
     */
    public static boolean isMultipleEnabled(final Context context) {
        // The same resource-flag mechanism as isCustomizeEnabled, under a different key.
        return PopinfoUtils2.getBooleanResource(context, "popinfo_notification_multiple_enabled");
    }

    /**
     * パフォーマンス改善のためNotificationManagerインスタンスを保持します。
     *
     * @param context Context
     * @return NotificationManager
     */
    private static NotificationManager getNotificationManager(final Context context) {
        // キャッシュがあれば即座に返す
        if(null != notificationManager) {
            // Later calls reuse the cached instance and ignore the context passed in.
            return notificationManager;
        }

        // キャッシュが無ければ取得してフィールドにセットする。
        notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);

        // 呼び出し側に返す
        return notificationManager;
    }


    /**
     * 通知アイコンのリソース番号を取得します。
     *
     * @param context Context
     * @return アイコン のリソース番号
     */
    private static int getNotificationIcon(final Context context) {
        // A resource ID of 0 means the drawable was not found, so the app icon is used instead.
        int iconId = PopinfoUtils2.getResourceId(context, "popinfo_notification_icon", "drawable");
        if (iconId != 0) {
            return iconId;
        }

        return PopinfoUtils2.getAppIconResId(context);
    }


    /**
     * 端末のバイブレーションパターンを取得します。
     *
     * @param context Context
     * @return バイブレーションパターン
     */
    public static long[] getVibrationPattern(final Context context) {
        final int resId = PopinfoUtils2.getResourceId(context, "popinfo_vibration_pattern", "array");
        final int[] vibration = context.getResources().getIntArray(resId);
        // setVibrate needs long[], so each int from the resource is widened one by one, keeping
        // the order of the off and on durations.
        final long[] vib = new long[vibration.length];
        for(int i = 0; i < vibration.length; i++) {
            vib[i] = vibration[i];
        }
        return vib;
    }

}
