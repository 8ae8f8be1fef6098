/*
 * Builds, looks up, deletes and migrates the SDK's notification channels, which use three fixed
 * IDs: a legacy one, a new one used below Android 10, and one for Android 10 and later.
 * getChannelIdForVersion picks between the latter two when a notification is posted. Channels are
 * assembled from resources and prefs (name, description, importance, sound, vibration) and
 * registered with NotificationManager.createNotificationChannel. The create and update entry
 * points do nothing when notification customization is enabled or push is not used.
 * migrateChannels, on Android 10 and later, removes the two older channels and makes sure the
 * Android 10 one is registered.
 */
package jp.quavalor.popinfo.sdk.manager;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;

/**
 * Android 8.0以降のNotificationChannel作成・移行を担うヘルパークラス。
 * 旧ChannelIDから新ChannelIDへの移行・再生成を制御する。
 */
public final class NotificationChannelManager {
    /**
     * Builds a channel object under getNewChannelId with the shared settings. It stays a local
     * object until passed to createNotificationChannel, and getOrCreateNewChannel calls it only
     * when no channel with that ID exists.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel createLegacyChannel(Context context) {
        int importance = getChannelImportance(context);
        NotificationChannel channel = new NotificationChannel(getNewChannelId(context), getChannelName(context), importance);

        if (!TextUtils.isEmpty(getChannelDescription(context))) {
            channel.setDescription(getChannelDescription(context));
        }
        // Lock-screen visibility is public and the badge is shown for every channel built here;
        // sound and vibration depend on two prefs.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // vibration
        boolean vibrationEnabled = PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_vibration_enabled");
        applyVibration(context, channel, vibrationEnabled);

        // sound
        boolean soundEnabled = PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_sound_enabled");
        applySound(context, channel, soundEnabled);

        // badge
        channel.setShowBadge(true);

        return channel;
    }

    /**
     * With sound on, the channel plays PopinfoNotifier's sound URI tagged as sonification. The
     * usage is alarm when the boolean resource popinfo_notification_use_alarm_audio_signal is true
     * and notification otherwise. With sound off, setSound(null, null) makes the channel silent.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private static void applySound(Context context, NotificationChannel targetChannel, boolean soundEnabled) {
        if (soundEnabled) {
            AudioAttributes.Builder builder = new AudioAttributes.Builder();
            builder.setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION);
            int usage;
            boolean useAlarmAudioSignal = PopinfoUtils2.getBooleanResource(context, "popinfo_notification_use_alarm_audio_signal");
            if (useAlarmAudioSignal) {
                usage = AudioAttributes.USAGE_ALARM;
            } else {
                usage = AudioAttributes.USAGE_NOTIFICATION;
            }
            builder.setUsage(usage);
            targetChannel.setSound(Uri.parse(PopinfoNotifier.getSoundUri(context)), builder.build());
        } else {
            targetChannel.setSound(null, null);
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    private static NotificationChannel createQChannel(Context context) {
        int importance = getChannelImportance(context);
        NotificationChannel channel = new NotificationChannel(getQChannelId(context), getChannelName(context), importance);

        if (!TextUtils.isEmpty(getChannelDescription(context))) {
            channel.setDescription(getChannelDescription(context));
        }
        channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // vibration
        boolean vibrationEnabled = PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_vibration_enabled");
        applyVibration(context, channel, vibrationEnabled);

        // sound
        boolean soundEnabled = PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_sound_enabled");
        applySound(context, channel, soundEnabled);

        // badge
        channel.setShowBadge(true);

        return channel;
    }

    @SuppressLint("NewApi")
    private static void applyVibration(Context context, NotificationChannel targetChannel, boolean vibrationEnabled) {
        // Turning vibration off also clears the pattern, so a channel built with vibration
        // disabled carries neither.
        if (vibrationEnabled) {
            targetChannel.enableVibration(true);
            targetChannel.setVibrationPattern(PopinfoNotifier.getVibrationPattern(context));
        } else {
            targetChannel.enableVibration(false);
            targetChannel.setVibrationPattern(null);
        }
    }

    /**
     * Looks the channel up and deletes it only if it exists. getNotificationChannel is an Android
     * 8.0 API, so callers run this on 8.0 or later. deleteLegacyChannel and deleteQChannel follow
     * the same pattern for their IDs.
     */
    public static void deleteNewChannel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = nm.getNotificationChannel(getNewChannelId(context));
        if (channel != null) {
            nm.deleteNotificationChannel(getNewChannelId(context));
        }
    }

    public static void deleteLegacyChannel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = nm.getNotificationChannel(getLegacyChannelId(context));
        if (channel != null) {
            nm.deleteNotificationChannel(getLegacyChannelId(context));
        }
    }

    @TargetApi(Build.VERSION_CODES.Q)
    public static void deleteQChannel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = nm.getNotificationChannel(getQChannelId(context));
        if (channel != null) {
            nm.deleteNotificationChannel(getQChannelId(context));
        }
    }

    /**
     * Android 10 and later post to the Q channel and earlier versions to the new channel; the
     * legacy ID is never returned here.
     */
    public static String getChannelIdForVersion(Context context) {
        if (PopinfoUtils2.isApiAtLeastQ()) {
            return getQChannelId(context);
        }
        return getNewChannelId(context);
    }

    /**
     * Returns the registered channel when one exists, keeping its stored settings, and rebuilds
     * from resources and prefs only when it is missing. In either case the result must still be
     * passed to createNotificationChannel to take effect.
     */
    @TargetApi(Build.VERSION_CODES.O)
    private static NotificationChannel getOrCreateNewChannel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = nm.getNotificationChannel(getNewChannelId(context));
        if (channel == null) {
            channel = createLegacyChannel(context);
        }
        return channel;
    }

    /**
     * 新しいChannel IDを返す。
     */
    public static String getNewChannelId(Context context) {
        String channelId = "popinfo_notification_new";
        return channelId;
    }

    private static String getChannelDescription(Context context) {
        return PopinfoUtils2.getStringResource(context, "popinfo_notification_channel_desc");
    }

    /**
     * The resource string is parsed as an int and accepted only in the range 0 to 5; anything else
     * falls back to the default. For example, 4 yields 4, while 7, a non-numeric value or an unset
     * resource yield IMPORTANCE_HIGH on Android 10 and later and IMPORTANCE_DEFAULT below.
     */
    private static int getChannelImportance(Context context) {
        int defaultImportance = getDefaultImportance(context);
        if (TextUtils.isEmpty(getImportanceSetting(context))) {
            return defaultImportance;
        }

        try {
            int importance = Integer.valueOf(getImportanceSetting(context));
            if (importance >= 0 && importance <= 5) {
                return importance;
            }
        } catch (NumberFormatException nfe) {
            // NOP
        }
        return defaultImportance;
    }

    private static int getDefaultImportance(Context context) {
        if (PopinfoUtils2.isApiAtLeastQ()) {
            return NotificationManager.IMPORTANCE_HIGH;
        }
        return NotificationManager.IMPORTANCE_DEFAULT;
    }

    /**
     * Android 10 and later read a separate importance resource, so the two channel generations can
     * be configured apart.
     */
    private static String getImportanceSetting(Context context) {
        String setting;
        if (PopinfoUtils2.isApiAtLeastQ()) {
            setting = PopinfoUtils2.getStringResource(context, "popinfo_notification_channel_importance_q_or_higher");
        } else {
            setting = PopinfoUtils2.getStringResource(context, "popinfo_notification_channel_importance");
        }
        return setting;
    }

    /**
     * The resource name is used only when it is non-empty and at most 40 characters; otherwise the
     * name is Info, so a 41-character name still yields Info.
     */
    private static String getChannelName(Context context) {
        String channelName = "Info";
        String resourceChannelName = PopinfoUtils2.getStringResource(context, "popinfo_notification_channel_name");
        if (!TextUtils.isEmpty(resourceChannelName) && resourceChannelName.length() <= 40) {
            channelName = PopinfoUtils2.getStringResource(context, "popinfo_notification_channel_name");
        }
        return channelName;
    }

    public static String getLegacyChannelId(Context context) {
        String channelId = "popinfo_notification";
        return channelId;
    }

    /**
     * Same lookup-then-build pattern as getOrCreateNewChannel, for the Android 10 channel ID.
     */
    @TargetApi(Build.VERSION_CODES.Q)
    private static NotificationChannel getOrCreateQChannel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = nm.getNotificationChannel(getQChannelId(context));
        if (channel == null) {
            channel = createQChannel(context);
        }
        return channel;
    }

    /**
     * Android Q（Android 10）以降向けのChannel IDを返す。
     */
    public static String getQChannelId(Context context) {
        String channelId = "popinfo_notification_q_or_higher";
        return channelId;
    }

    public static boolean hasLegacyChannel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = nm.getNotificationChannel(getLegacyChannelId(context));
        return channel != null;
    }

    public static boolean hasQChannel(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = nm.getNotificationChannel(getQChannelId(context));
        return channel != null;
    }

    /**
     * Below Android 10 it returns at once. The two deletions run regardless of the customize and
     * push checks, which gate only the create or update call that follows.
     */
    public static void migrateChannels(Context context) {
        if (!PopinfoUtils2.isApiAtLeastQ()) {
            return;
        }

        deleteLegacyChannel(context);
        deleteNewChannel(context);

        // With the Q channel present it is re-registered as is. When it is absent,
        // updateQChannelDescription builds it and also writes the description even if it is empty,
        // which createQChannel skips.
        if (hasQChannel(context)) {
            createQChannelIfNeeded(context);
        } else {
            updateQChannelDescription(context);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void createNewChannelIfNeeded(Context context) {
        // Skipped when customization is enabled or push is unused. For an ID that already exists,
        // Android keeps the user's settings and applies only fields such as name and description.
        if (PopinfoNotifier.isCustomizeEnabled(context)) {
            return;
        }
        if (!PopinfoMetaData.usesPush(context)) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(getOrCreateNewChannel(context));
    }

    @TargetApi(Build.VERSION_CODES.Q)
    public static void createQChannelIfNeeded(Context context) {
        // Same gates and registration as createNewChannelIfNeeded, for the Android 10 ID.
        if (PopinfoNotifier.isCustomizeEnabled(context)) {
            return;
        }
        if (!PopinfoMetaData.usesPush(context)) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(getOrCreateQChannel(context));
    }

    @TargetApi(Build.VERSION_CODES.O)
    public static void updateNewChannelDescription(Context context) {
        if (PopinfoNotifier.isCustomizeEnabled(context)) {
            return;
        }
        if (!PopinfoMetaData.usesPush(context)) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Writes the resource description onto the existing or freshly built channel and
        // re-registers it, which is how a changed description reaches a channel that is already
        // created.
        NotificationChannel channel = getOrCreateNewChannel(context);
        channel.setDescription(getChannelDescription(context));
        nm.createNotificationChannel(channel);
    }

    @TargetApi(Build.VERSION_CODES.Q)
    public static void updateQChannelDescription(Context context) {
        if (PopinfoNotifier.isCustomizeEnabled(context)) {
            return;
        }
        if (!PopinfoMetaData.usesPush(context)) {
            return;
        }
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Same as updateNewChannelDescription, for the Android 10 channel.
        NotificationChannel channel = getOrCreateQChannel(context);
        channel.setDescription(getChannelDescription(context));
        nm.createNotificationChannel(channel);
    }
}
