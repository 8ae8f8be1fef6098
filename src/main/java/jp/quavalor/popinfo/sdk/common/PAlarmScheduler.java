/*
 * Schedules wakeup alarms on the elapsed-realtime clock that broadcast an action string to
 * PopinfoReceiver. scheduleRepeating steps each action's next trigger forward from the last one
 * kept in a static map. scheduleRandomized spreads devices across an interval using the popinfo
 * id, and both end in scheduleAlarm. cancelAlarm rebuilds the same PendingIntent to remove the
 * alarm.
 */
package jp.quavalor.popinfo.sdk.common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import java.text.SimpleDateFormat;
import java.util.concurrent.ConcurrentHashMap;

import jp.quavalor.popinfo.sdk.PopinfoReceiver;

public final class PAlarmScheduler {

	/**
	 * Last scheduled trigger per action, in elapsed-realtime ms; it lives only in memory, so it
	 * starts empty in a new process.
	 */
	private static ConcurrentHashMap<String, Long> lastTriggerTimes = new ConcurrentHashMap<>();

	public static void scheduleAlarm(Context context, long triggerAtMillis, String action) {
		if (PLog.isDebugSdk()) {
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
			PLog.i("<ALARM> NextAlarm Set: action=" + action + " " + dateFormat.format(
				elapsedToWallClock(context, triggerAtMillis)));
		}

		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = createPendingIntent(context, action);

		// Falls back to an inexact alarm when the app targets S or later and exact alarms are not
		// allowed; triggerAtMillis must be on the elapsed-realtime clock.
		if (PopinfoUtils2.targetsSOrLater(context) && !alarmManager.canScheduleExactAlarms()) {
			alarmManager.setAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent);
		} else {
			if (PopinfoUtils2.supportsRuntimePermissions()) {
				alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent);
			} else {
				alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerAtMillis, pendingIntent);
			}
		}
	}

    // Picks a per-device offset within the interval from the popinfo id (random if unavailable)
    private static long computeStartTime(Context context, long intervalMs) {
        String popinfoId = PopinfoPrefs.getPopinfoId(context);
        long offset = -1;

        if (popinfoId != null) {
            int length = popinfoId.length();
            if (length >= 7) {
                String lastSevenChars = popinfoId.substring(length - 7);
                try {
                    // Seven hex digits range from 0 to 268435455, so offset falls between 0 and
                    // intervalMs; for example "8000000" with a one-hour interval gives 1800000. A
                    // leading minus sign parses as negative and drops to the random branch.
                    offset = Long.parseLong(lastSevenChars, 16) * intervalMs / 268435455L;
                } catch (NumberFormatException e) {
                    PLog.e(e);
                }
            }
        }

        if (offset < 0) {
            offset = (long) (Math.random() * intervalMs);
        }

        long currentTime = System.currentTimeMillis();
        long currentOffset = currentTime % intervalMs;
        long delay;
        // Aligns the trigger to wall-clock multiples of the interval: with offset 1800000 and
        // currentOffset 2000000 in a one-hour interval, delay is 3400000. When the two are equal,
        // it waits a full interval rather than zero.
        if (offset <= currentOffset) {
            delay = offset - currentOffset + intervalMs;
        } else {
            delay = offset - currentOffset;
        }

        return SystemClock.elapsedRealtime() + delay;

    }

    public static void scheduleRepeating(Context context, long intervalMillis, String action) {
        long startTime = lastTriggerTimes.containsKey(action) ? lastTriggerTimes.get(action) : 0;
        long currentTime = SystemClock.elapsedRealtime();
        if (startTime < currentTime) {
            // Advances to the first multiple of the interval past now: startTime 0, now 10000 and
            // interval 3000 give 12000. intervalMillis must be positive, or this division throws.
            startTime += (1 + (currentTime - startTime) / intervalMillis) * intervalMillis;
        }
        scheduleAlarm(context, startTime, action);
        lastTriggerTimes.put(action, startTime);
    }

	public static void cancelAlarm(Context context, String action) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		PendingIntent pendingIntent = createPendingIntent(context, action);
		alarmManager.cancel(pendingIntent);
		PLog.i("<ALARM> Alarm Cancelled: action=" + action);
	}

	private static long elapsedToWallClock(Context context, long triggerAtMillis) {
		long millisFromNow = triggerAtMillis - SystemClock.elapsedRealtime();
		return System.currentTimeMillis() + millisFromNow;
	}

	private static PendingIntent createPendingIntent(Context context, String action) {
		Intent intent = new Intent(context, PopinfoReceiver.class);
		intent.setAction(action);
		// The same action yields an equal PendingIntent, so rescheduling replaces the earlier
		// alarm and cancelAlarm finds it.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_IMMUTABLE);
	}

    public static void scheduleRandomized(Context context, long intervalMillis, String action) {
        long startTime = computeStartTime(context, intervalMillis);
        scheduleAlarm(context, startTime, action);
    }

}
