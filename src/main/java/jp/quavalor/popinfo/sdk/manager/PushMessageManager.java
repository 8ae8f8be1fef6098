/*
 * Turns an incoming push Intent into a deduplicated, displayed notification. onMessage2 normalizes
 * line breaks and records a receive event. Then, only when agreement is complete, the SDK is
 * enabled and either push-only mode or the detail flag applies, it refreshes the message list and
 * skips recently seen ids. It may also start the popup activity, and it builds the tap
 * PendingIntent and posts a notification. PopinfoCallbackDispatcher hooks can stop delivery,
 * suppress the popup or supply their own Notification along the way.
 */
package jp.quavalor.popinfo.sdk.manager;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import jp.quavalor.popinfo.sdk.PopinfoService;
import jp.quavalor.popinfo.sdk.PopinfoSettingUtils;
import jp.quavalor.popinfo.sdk.baseui.PopinfoNotificationDispatcher;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoCallbackDispatcher;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.event.EventTracking;

public final class PushMessageManager {
    public static void onMessage2(Context context, Intent intent) {
        PLog.i("<PMessagingManager> onMessage()");

        if (PLog.isDebugSdk()) {
            // print debug log.
            for (String key : intent.getExtras().keySet()) {
                PLog.v(key + ": " + intent.getExtras().get(key));
            }
        }

        Bundle extras = intent.getExtras();
        // Each String extra is rewritten with CRLF turned into LF before the id and message are
        // read, so later copies of the extras carry the normalized text.
        for (String key : extras.keySet()) {
            Object o = extras.get(key);
            if (o instanceof String) {
                intent.putExtra(key, ((String) o).replace("\r\n", "\n"));
            }
        }
        String id = intent.getStringExtra("id");
        // Without an id, the message is dropped before any event is recorded.
        if (intent.getStringExtra("id") == null) return;

        // Recorded before the consent and enabled checks, so the event is logged even when nothing
        // is shown.
        EventTracking.addEventTracking2(context, "_push.receive", EventTracking.encodeEventEntry("id", id));

        // Boolean.valueOf is true only for true in any letter case; a missing or other value gives
        // false.
        boolean hasDetail = Boolean.valueOf(intent.getStringExtra("has_detail"));

        if (PopinfoPrefs.isAgreementComplete(context) && PopinfoPrefs.isEnabled(context) && (PopinfoMetaData.usesPushOnly(context) || hasDetail)) {
            // The list refresh broadcast, limited to this package, goes out before the duplicate
            // check, so a repeated id still triggers a refresh.
            PopinfoPrefs.setMessagesReceived(context, false);
            Intent i = new Intent("jp.quavalor.popinfo.sdk.intent.UPDATE_LIST");
            i.setPackage(context.getPackageName());
            context.sendBroadcast(i);

            // Recent ids are kept as one string with a tab on each side of every id, and the
            // default is a single tab. Searching for tab-id-tab therefore matches whole ids only,
            // so id 12 does not match within the entry for 123.
            String recentMessages = PopinfoPrefs.getStringPref(context, "popinfo_recent_messages", "\t");
            if (recentMessages.indexOf("\t" + id + "\t") >= 0) {
                PLog.w("Ignoring duplicate message (id: " + id + ")");
                return;
            }

            PLog.toast(context, "message received");

            // New ids are prepended: from a single tab, id 123 gives tab-123-tab, then id 45 gives
            // tab-45-tab-123-tab. Past 1024 characters the tail is cut, so the oldest ids drop
            // off, and an entry cut in the middle no longer matches.
            recentMessages = ("\t" + id) + recentMessages;
            int MAX_RECENT_MESSAGES_ENTRIES_SIZE = 1024;
            if (recentMessages.length() > MAX_RECENT_MESSAGES_ENTRIES_SIZE) {
                recentMessages = recentMessages.substring(0, MAX_RECENT_MESSAGES_ENTRIES_SIZE);
            }
            PopinfoPrefs.putStringPref(context, "popinfo_recent_messages", recentMessages);

            if (hasDetail) {
                Intent ii = new Intent();
                ii.setAction("jp.quavalor.popinfo.sdk.intent.UPDATE_WIDGET");
                ii.putExtras(intent.getExtras());
                PopinfoUtils2.startBackgroundService(context, ii);
            }

            String message = PopinfoUtils2.decodeBase64(intent.getStringExtra("message"));
            // A false return from this hook stops delivery here, after the id has already been
            // saved as seen.
            if (!PopinfoCallbackDispatcher.dispatchNotificationStarted(context, id, message, intent.getStringExtra("icon"), intent)) return;

            Class popupActivity;
            Intent popInfoPopupIntent = null;
            // The conditions are checked in order and short-circuit, so the popup hook runs only
            // when the metadata flag and the popup pref both hold. When the message is shown on
            // the lock screen, the activity is not started here, but its intent is kept for the
            // notification.
            if (PopinfoMetaData.usesPopup(context) && PopinfoPrefs.getBooleanPrefOrFalse(context, "popinfo_popup_enabled")
                    && PopinfoCallbackDispatcher.dispatchPopupViewAppeared(context, message)
                    && (popupActivity = PopinfoCallbackDispatcher.getPopupActivity(context)) != null) {
                popInfoPopupIntent = new Intent(context, popupActivity);
                popInfoPopupIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK);
                popInfoPopupIntent.putExtras(intent.getExtras());
                if (!PopinfoUtils2.shouldShowOnLockScreen(context)) {
                    context.startActivity(popInfoPopupIntent);
                }
            }

            // popupActivity is reused to hold the message activity class opened on tap.
            popupActivity = PopinfoCallbackDispatcher.getMessageActivity(context);
            Intent activityIntent = new Intent(context, popupActivity);
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activityIntent.putExtra("id", id);
            activityIntent.putExtra("src", "_notification");

            Intent serviceIntent = new Intent(context, PopinfoService.class);
            serviceIntent.setAction("jp.quavalor.popinfo.sdk.intent.START_ACTIVITY");
            serviceIntent.addCategory("_notification");
            serviceIntent.putExtra("activity", activityIntent);
            serviceIntent.putExtra("payload", intent);

            // The request code is the id's last five digits, or the whole id when it has five or
            // fewer characters: 1234567 gives 34567 and 42 gives 42. A non-numeric id throws
            // NumberFormatException. Ids ending in the same five digits share a code, and
            // FLAG_CANCEL_CURRENT then replaces the earlier PendingIntent.
            int requestCode = id.length() > 5 ? Integer.parseInt(id.substring(id.length() - 5)) : Integer.parseInt(id);
            PendingIntent pendingIntent;
            // Apps targeting Android 12 or later may not start an activity from a service opened
            // by a notification tap, so the tap opens PopinfoNotificationDispatcher directly.
            // Earlier targets go through PopinfoService with the START_ACTIVITY action.
            if (PopinfoUtils2.targetsSOrLater(context)) {
                Intent notificationDispatcherIntent = new Intent(context, PopinfoNotificationDispatcher.class);
                notificationDispatcherIntent.putExtra("payload", intent);
                notificationDispatcherIntent.putExtra("activity", activityIntent);

                pendingIntent = PendingIntent.getActivity(context, requestCode, notificationDispatcherIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getService(context, requestCode, serviceIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            }

            Notification notification = PopinfoCallbackDispatcher.buildNotification(context, id, message, intent.getStringExtra("icon"), pendingIntent);
            // A null Notification from the hook means the SDK builds its own. Its lock-screen
            // PendingIntent comes from the kept popup intent, or from an empty intent on Android
            // 10 and later with heads-up persistence enabled, and is otherwise null.
            if (notification == null) {
                PendingIntent lockScreenIntent = null;
                if (popInfoPopupIntent != null && PopinfoUtils2.shouldShowOnLockScreen(context)) {
                    lockScreenIntent = PendingIntent.getActivity(context, 0, popInfoPopupIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                } else if (PopinfoUtils2.isApiAtLeastQ() && PopinfoSettingUtils.isHeadsUpPersistenceEnabled(context)) {
                    Intent sysIntent = new Intent();
                    lockScreenIntent = PendingIntent.getActivity(context, 0, sysIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                }

                notification = PopinfoNotifier.buildNotification(
                        context,
                        message,
                        intent.getStringExtra("badge"),
                        pendingIntent,
                        intent.getStringExtra("icon"),
                        NotificationChannelManager.getChannelIdForVersion(context),
                        lockScreenIntent
                );
            }
            PopinfoNotifier.notify2(context, notification, id);

            PopinfoCallbackDispatcher.dispatchPushMessage(context, intent);
        }
    }
}
