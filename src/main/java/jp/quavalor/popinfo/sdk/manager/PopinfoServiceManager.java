/*
 * Runs the SDK's background work for each intent delivered to its service, one action at a time,
 * under a partial wake lock on Android versions before O. handleAction first stops any work while
 * privacy consent is pending, then takes the lock and matches the action string to the manager
 * that handles it. For alarm actions it usually reschedules that alarm before doing the work. The
 * lock is always released in a finally block. Widget updates save their content to preferences, so
 * an intent without an id can redraw the last message, and widget taps come back here as
 * START_ACTIVITY intents.
 */
package jp.quavalor.popinfo.sdk.manager;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.util.ArrayList;

import jp.quavalor.popinfo.sdk.Popinfo;
import jp.quavalor.popinfo.sdk.PopinfoService;
import jp.quavalor.popinfo.sdk.PopinfoWidget;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoCallbackDispatcher;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.device.BluetoothScanner;
import jp.quavalor.popinfo.sdk.device.CapabilityChecker;
import jp.quavalor.popinfo.sdk.device.TriggerManager;
import jp.quavalor.popinfo.sdk.device.WifiDevice;
import jp.quavalor.popinfo.sdk.event.EventActionManager;
import jp.quavalor.popinfo.sdk.event.EventTracking;
import jp.quavalor.popinfo.sdk.event.StayManager;

public final class PopinfoServiceManager {
    /**
     * Shared by all calls and created lazily on first use. It is never set back to null, so later
     * calls reuse the same lock object.
     */
    private static PowerManager.WakeLock wakeLock;

    /**
     * The monitor is the PopinfoService class object, so this guard also blocks any other code
     * that synchronizes on that class.
     */
    private static final Object lock = PopinfoService.class;

    /**
     * Holds only static helpers and is never instantiated.
     */
    private PopinfoServiceManager() {}

    private static void acquireWakeLock(Context context){
        // From Android O on, no wake lock is taken, and releaseWakeLock returns early in the same
        // way, so the two calls stay paired.
        if (PopinfoUtils2.isApiAtLeastO()) {
            return;
        }

        // Only the lazy creation is guarded, so two threads arriving together still build a single
        // lock instance.
        synchronized (lock) {
            if (wakeLock == null) {
                PowerManager powerManager =
                        (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                        "PopinfoService");
            }
        }
        // Android wake locks are reference-counted by default, so each acquire here must be
        // matched by one release; handleAction's finally block does that.
        wakeLock.acquire();
    }

    private static void releaseWakeLock(Context context) {
        if (PopinfoUtils2.isApiAtLeastO()) {
            return;
        }

        synchronized (lock) {
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    // Dispatches the intent's action while holding a wake lock.
    public static void handleAction(Context context, Class<?> activityClass, Intent intent) {
        // While consent is pending, the request is only written to the privacy log and dropped. No
        // wake lock is taken, so nothing needs releasing.
        if (PopinfoPrefs.isPrivacyConsentPending(context)) {
            PLog.PFileLog.writePrivacyControlLog(context,
                    "PopinfoServiceManager onHandleAction "
                            + intent.getAction() + "/" + intent.getExtras());
            return;
        }

        acquireWakeLock(context);
        try {
            // Actions are compared one by one, and an action that matches no branch does nothing
            // besides taking and releasing the lock.
            if (intent.getAction().equals("jp.quavalor.popinfo.sdk.intent.COMPLETE_CHECK")) {
                startPopinfo(context, intent);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.intent.START_ACTIVITY")) {
                handleStartActivity(context, intent);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.intent.LOCATION_ALARM")) {
                PLog.i("<ALARM> Alarm Fire: jp.quavalor.popinfo.sdk.intent.LOCATION_ALARM");
                // The next alarm is scheduled before the work runs, so a failure in the handler
                // does not stop the alarm chain. Most alarm branches below follow the same order.
                AlarmScheduler.setRandomLocationAlarm(context);
                CapabilityChecker.handleLocationAlarm(context, intent);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.intent.UPDATE_WIDGET")) {
                updateWidget(context, intent);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.REGISTER_GCM_TOKEN")) {
                PUserManager.registerFcmToken(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.GET_POPINFO_ID")) {
                PUserManager.initPopinfo(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.intent.TOAST")) {
                showToast(context, intent);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.intent.SYNCHRONIZE")) {
                jp.quavalor.popinfo.sdk.device.CapabilityChecker.handleSynchronizeRequest(context, intent);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.WIFI_SCAN")) {
                PLog.i("<ALARM> Alarm Fire: jp.quavalor.popinfo.sdk.action.WIFI_SCAN");
                AlarmScheduler.setWifiScanAlarm(context);
                WifiDevice.onWifiScanAlarm(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.WIFI_SCAN_RESULTS")) {
                WifiDevice.onWifiScanResult(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.DAILY_ALARM")) {
                PLog.i("<ALARM> Alarm Fire: jp.quavalor.popinfo.sdk.action.DAILY_ALARM");
                AlarmScheduler.setDailyAlarm(context);
                PopinfoManager.onDailyAlarm2(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.TRIGGER_LIST")) {
                PLog.i("<ALARM> Alarm Fire: jp.quavalor.popinfo.sdk.action.TRIGGER_LIST");
                AlarmScheduler.setTriggerListAlarm(context);
                TriggerManager.requestTriggerList(context);
                // After requesting the trigger list, the Bluetooth scan alarm is also set up
                // again, so scanning resumes on the same schedule as the BLUETOOTH_SCAN branch.
                AlarmScheduler.setBluetoothScanAlarm2(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.BLUETOOTH_SCAN")) {
                PLog.i("<ALARM> Alarm Fire: jp.quavalor.popinfo.sdk.action.BLUETOOTH_SCAN");
                AlarmScheduler.setBluetoothScanAlarm2(context);
                BluetoothScanner.scheduleScanAlarm(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.WHITELIST")) {
                PLog.i("<ALARM> Alarm Fire: jp.quavalor.popinfo.sdk.action.WHITELIST");
                AlarmScheduler.setWhitelistAlarm(context);
                StayManager.uploadStayData(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.EVENT_SEND")) {
                PLog.i("<ALARM> Alarm Fire: jp.quavalor.popinfo.sdk.action.EVENT_SEND");
                AlarmScheduler.setEventSendAlarm(context);
                EventTracking.onEventSendAlarm(context, intent);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.CHECK_USER_STATUS")) {
                PLog.i("<ALARM> Alarm Fire: jp.quavalor.popinfo.sdk.action.CHECK_USER_STATUS");
                AlarmScheduler.setUserStatusAlarm(context);
                PUserManager.checkUserStatus(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.SEND_USER_STATUS")) {
                PUserManager.sendUserStatus(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.GET_TIME_STAMP")) {
                PopinfoManager.sendSdkData(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.ACTION_SEND_SDK_VERSION_CHANGED")) {
                PopinfoManager.retrySendApiVersion(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.ACTION_BLUETOOTH_STATE_CHANGED")) {
                jp.quavalor.popinfo.sdk.device.BluetoothScanner.onAdapterStateChanged(context, intent);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.ACTION_CHECK_ALARM_STATAUS")) {
                PLog.i("<ALARM> Alarm Fire: jp.quavalor.popinfo.sdk.action.ACTION_CHECK_ALARM_STATAUS");
                AlarmScheduler.setAlarmStatusCheck(context);
                // Resets its own status-check alarm first and then re-registers the other SDK
                // alarms.
                AlarmScheduler.rescheduleAlarms(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.ACTION_CHECK_APP_ALIVE")) {
                PLog.i("<ALARM> Alarm Fire: jp.quavalor.popinfo.sdk.action.ACTION_CHECK_APP_ALIVE");
                AlarmScheduler.setRandomAppAliveAlarm(context);
                PopinfoManager.onCheckAppAlive2(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.CHECK_UPDATE_STATUS")) {
                PLog.i("<ALARM> Alarm Fire: jp.quavalor.popinfo.sdk.action.CHECK_UPDATE_STATUS");
                AlarmScheduler.setUpdateStatusAlarm(context);
                PUserManager.checkUpdateStatus(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.UPDATE_CONDITION")) {
                EventActionManager.onUpdateCondition2(context);
            } else if (intent.getAction().equals("jp.quavalor.popinfo.sdk.action.CHECK_CONDITION")) {
                EventActionManager.onCheckCondition(context, intent);
            }

        } finally {
            // Runs on both normal return and exception, which keeps the wake lock reference count
            // balanced.
            releaseWakeLock(context);
        }
    }

    /**
     * Receives the intent only to match the other handlers; starting the SDK uses just the
     * context.
     */
    private static void startPopinfo(final Context context, final Intent intent) {
        Popinfo.start(context);
    }

    private static void handleStartActivity(Context context, Intent intent) {
        // The "activity" extra must be an Intent. A missing extra or one of another type stops the
        // tap without starting anything.
        if (!(intent.getParcelableExtra("activity") instanceof Intent)) {
            PLog.e("Activity intent is null or not an instance of Intent");
            return;
        }
        Intent activityIntent;
        activityIntent = (Intent) intent.getParcelableExtra("activity");

        String src = activityIntent.getStringExtra("src");
        // A payload is required only for notification taps. For other sources, such as "_widget",
        // payloadIntent may be null and is passed on as-is.
        if (!(intent.getParcelableExtra("payload") instanceof Intent)
                && TextUtils.equals(src, "_notification")) {
            PLog.e("Payload intent is null or not an instance of Intent.");
            return;
        }
        Intent payloadIntent = (Intent) intent.getParcelableExtra("payload");

        // The dispatcher's return value decides whether the SDK itself opens the activity; false
        // leaves the launch to whatever handled the callback.
        boolean ret = PopinfoCallbackDispatcher.dispatchInfoTapAction(context,
                activityIntent, payloadIntent);

        if (ret) {
            // The context here is not an Activity, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK; the existing flags are kept by OR-ing it in.
            activityIntent.setFlags(activityIntent.getFlags() | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(activityIntent);
        }

        // An open event is recorded only for notification taps that carry a non-empty message id.
        // Widget taps and taps without an id go to the debug log instead.
        if (TextUtils.equals(src, "_notification")
                && !TextUtils.isEmpty(activityIntent.getStringExtra("id"))) {
            ArrayList<PopinfoEventItem> valueList = new ArrayList<PopinfoEventItem>();
            valueList.add(new PopinfoEventItem("id", activityIntent.getStringExtra("id")));
            // The tracked source value is "notification", without the leading underscore used in
            // the intent extra.
            valueList.add(new PopinfoEventItem("src", "notification"));
            jp.quavalor.popinfo.sdk.event.EventTracking.addEventTracking2(context,
                    "_S.push.open",
                    jp.quavalor.popinfo.sdk.event.EventTracking.buildEventValues(valueList));
        } else {
            PLog.d("Intent extra values is invalid . (message id or src)");
        }
    }

    private static void showToast(final Context context, final Intent intent) {
        // Toasts must be shown from a thread with a Looper, so the toast is posted to the main
        // thread instead of being shown from the calling thread.
        Handler mainLooperHandler = new Handler(Looper.getMainLooper());
        mainLooperHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context,
                        intent.getStringExtra("msg"), Toast.LENGTH_LONG).show();
            }
        });
    }

    private static void updateWidget(Context context, Intent intent) {
        String id;
        String iconUrl;
        String message;
        // With no "id" extra, the widget is redrawn from the last saved content. If nothing was
        // ever saved, there is nothing to draw.
        if ((id = intent.getStringExtra("id")) == null) {
            String prefValue =
                    PopinfoPrefs.getStringPrefOrNull(context, "popinfo_widget");
            if (prefValue == null) {
                return;
            }
            // The split limit of 3 keeps any tabs inside the message in the last part. For
            // example, "42\tnull\tHi\tthere" splits into "42", "null" and "Hi\tthere".
            String[] values = prefValue.split("\t", 3);
            id = values[0];
            // A null icon URL is saved through string concatenation as the text "null", so that
            // text is turned back into null here.
            iconUrl = (values[1].equals("null")) ? null : values[1];
            message = values[2];
        } else {
            iconUrl = intent.getStringExtra("icon");
            // The message arrives Base64-encoded in the intent and is saved decoded.
            message = PopinfoUtils2.decodeBase64(intent.getStringExtra("message"));

            // Saved before checking for widgets, so a widget added later can still be filled from
            // preferences by an intent without an id.
            PopinfoPrefs.putStringPref(context, "popinfo_widget",
                    id + "\t" + iconUrl + "\t" + message);
        }

        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        ComponentName widget = new ComponentName(context, PopinfoWidget.class);
        int[] widgetIds = manager.getAppWidgetIds(widget);
        // No placed widget instances means no view to build, but the saved content stays for
        // later.
        if (widgetIds.length == 0) {
            return;
        }

        // Layout and view ids are looked up by resource name at runtime, not through generated R
        // constants.
        RemoteViews views = new RemoteViews(context.getPackageName(),
                PopinfoUtils2.getResourceId(context, "popinfo_widget", "layout"));

        // Set view for widget icon
        int iconId = PopinfoUtils2.getResourceId(context, "icon", "id");
        // Three outcomes: no URL shows the no-icon drawable, a successful download shows the
        // cached file, and a failed download shows the error drawable.
        if (TextUtils.isEmpty(iconUrl)) {
            views.setImageViewResource(iconId,
                    PopinfoUtils2.getResourceId(context, "popinfo_no_icon", "drawable"));
        } else {
            boolean downloaded = PopinfoUtils2.downloadIconToCache(context, iconUrl);
            if (downloaded) {
                // The cached file is found by the sanitized URL in the app's private files
                // directory; downloadIconToCache is expected to store it under that same name.
                Bitmap bmp = BitmapFactory.decodeFile(context.getFileStreamPath(
                        PopinfoUtils2.sanitizeFileName(iconUrl)).getPath());
                views.setImageViewBitmap(iconId, bmp);
            } else {
                views.setImageViewResource(iconId,
                        PopinfoUtils2.getResourceId(context, "popinfo_error_icon", "drawable"));
            }
        }

        // Set view for widget message
        views.setTextViewText(PopinfoUtils2.getResourceId(context,
                "message", "id"), message);

        Class<?> widgetActivity =
                PopinfoCallbackDispatcher.getMessageActivity(context);
        // The tap opens the app's message activity with the message id and the source "_widget".
        // CLEAR_TOP reuses an existing instance in the task.
        Intent activityIntent = new Intent(context, widgetActivity);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activityIntent.putExtra("id", id);
        activityIntent.putExtra("src", "_widget");

        // The tap goes through this service as START_ACTIVITY, so it passes through
        // handleStartActivity and the info-tap callback before any activity opens.
        Intent serviceIntent = new Intent(context, PopinfoService.class);
        serviceIntent.setAction("jp.quavalor.popinfo.sdk.intent.START_ACTIVITY");
        serviceIntent.addCategory("_widget");
        serviceIntent.putExtra("activity", activityIntent);

        // Set PendingIntent
        int requestCode = 0;
        // With a fixed request code of 0 and FLAG_UPDATE_CURRENT, the same PendingIntent is reused
        // and its extras replaced on each update. FLAG_IMMUTABLE sets the mutability that newer
        // Android versions require.
        int flag = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        PendingIntent pendingIntent = PendingIntent.getService(context,
                requestCode, serviceIntent, flag);
        int id_background = PopinfoUtils2.getResourceId(context, "background", "id");
        views.setOnClickPendingIntent(id_background, pendingIntent);

        // Updating by ComponentName applies the same views to every placed instance of the widget.
        manager.updateAppWidget(widget, views);
    }
}
