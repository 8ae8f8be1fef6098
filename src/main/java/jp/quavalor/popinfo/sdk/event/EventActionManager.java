/*
 * Decides whether to show an in-app message when an event trigger fires. requestCheckCondition
 * starts a background service, which leads to onCheckCondition. That method checks foreground
 * state, reads locally eligible conditions, and asks the server which one matches, with retries.
 * It then lets the app veto through callbacks, bumps the display counts, records a tracking event
 * and launches the in-app view activity. onUpdateCondition2 refreshes conditions from the server
 * and zeroes the per-day counts whenever the stored day number differs from today.
 */
package jp.quavalor.popinfo.sdk.event;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quavalor.popinfo.sdk.common.LifecycleCallbacks;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoCallbackDispatcher;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem;
import jp.quavalor.popinfo.sdk.data.PopinfoInappMessage;
import jp.quavalor.popinfo.sdk.manager.PUserManager;
import jp.quavalor.popinfo.sdk.net.ApiRequest;
import jp.quavalor.popinfo.sdk.net.ConditionFetchRequest;
import jp.quavalor.popinfo.sdk.net.ConditionMatchRequest;

import org.json.JSONException;
import org.json.JSONObject;

public final class EventActionManager {

	/**
	 * Returns the server's match, or null after failures or a callback stop.
	 */
	private static ConditionMatchResult matchedCondition(Context context,
			String trigger, long[] conditionIds, List<String> categoryList) {
		PLog.d("<EventAction> matchedCondition()");
		ConditionMatchResult result = null;

		ApiRequest<ConditionMatchResult> request;

		try {
			request = new ConditionMatchRequest(context, conditionIds);
		} catch (JSONException e) {
			PLog.e(e);
			return result;
		}

		// Default attempt count; the popinfo_eventaction_max_retry resource overrides it only with
		// an integer from 0 to 10, and a value of 0 sends no request and returns null.
		int maxErrorCount = 5;

		String maxRetryStr = PopinfoUtils2.getStringResource(context,
				"popinfo_eventaction_max_retry");

		try {
			if (null != maxRetryStr) {
				int maxRetry = Integer.valueOf(maxRetryStr);
				if (0 <= maxRetry && 10 >= maxRetry) {
					maxErrorCount = maxRetry;
				}
			}
		} catch (NumberFormatException e) {
			PLog.e(e);
		}

		int errorCount = 0;
		boolean isError = false;
		// Every failed attempt raises errorCount, reports to the app, and stops if the callback
		// returns false, otherwise waiting 3 s. With a limit of 2 and two failures there are two
		// callbacks and two sleeps (including after the last), then the error log.
		for (int count = 0; count < maxErrorCount; count++) {
			isError = false;
			try {
				result = request.execute();
			} catch (IOException e) {
				PLog.e(e);
				isError = true;
			}

			if (null == result) {
				isError = true;
			}

			if (isError) {
				errorCount++;
			} else {
				break;
			}

			// Callback.
			if (PopinfoCallbackDispatcher.dispatchEventActionError(context,
					trigger, categoryList, errorCount) == false) {
				break;
			}

			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				PLog.e(e);
			}
		}

		if (errorCount >= maxErrorCount) {
			PLog.e("<EventAction> matched error. count max.");
		}

		return result;
	}

	/**
	 * Zeroes every row at once, whatever its date.
	 */
	private static void resetTotalCountPerDay(Context context) {
		try {
			SQLiteDatabase db = ConditionDbHelper.openWritable(context);
			String rawQuery = "UPDATE condition_count SET total_count_per_day = 0";
			db.execSQL(rawQuery);
		} catch (SQLiteException e) {
			PLog.e(e);
		}
	}

	public static void onCheckCondition(Context context, Intent intent) {
		String trigger = intent.getStringExtra("event_trigger");
		PLog.d("<EventAction> onCheckCondition. trigger=" + trigger);

		if (isInappAllowed(context) == false) {
			// Returns without a debug toast when in-app display is not allowed.
			return;
		}

		List<Condition> conditions = queryConditions(context, trigger);
		if (conditions.isEmpty()) {
			// Show toast.
			showDebugToast(context, trigger, null);
			return;
		}

		// conditionIds[i] and categoryList entry i come from the same condition.
		long[] conditionIds = new long[conditions.size()];
		ArrayList<String> categoryList = new ArrayList<String>();
		for (int i = 0; i < conditions.size(); i++) {
			conditionIds[i] = conditions.get(i).conditionId;
			categoryList.add(conditions.get(i).category);
		}

		ConditionMatchResult result = matchedCondition(context, trigger,
				conditionIds, categoryList);

		// An "ignore" action is handled the same as no match.
		if (result == null || result.actionType.equals("ignore")) {
			// Show toast.
			showDebugToast(context, trigger, null);
			return;
		}

		String messageId = result.messageId;
		String conditionId = result.conditionId;
		String deliveryId = result.deliveryId;
		String html = result.script;

		String category = "";
		for (Condition condition : conditions) {
			// The server sends the id as a string, so it is compared with the local id in decimal
			// form; if none matches, category stays empty, no match toast is shown, and the
			// message still proceeds.
			if (result.conditionId.equals(String.valueOf(condition.conditionId))) {
				category = condition.category;
				
				// Show toast.
				showDebugToast(context, trigger, condition);
				break;
			}
		}

		// Callback.
		PopinfoInappMessage message = new PopinfoInappMessage();
		message.messageId = messageId;
		message.conditionId = conditionId;
		message.deliveryId = deliveryId;
		message.htmlString = html;
		// A false return from the app callback suppresses both display and count increment.
		if (PopinfoCallbackDispatcher.dispatchInappMessageAppeared(context,
				trigger, category, message) == false) {
			return;
		}

		showInappMessage(context, message);
	}

	public static void requestCheckCondition(Context context, String trigger) {
		Intent intent = new Intent();
		intent.setAction("jp.quavalor.popinfo.sdk.action.CHECK_CONDITION");
		intent.putExtra("event_trigger", trigger);
		PopinfoUtils2.startBackgroundService(context, intent);
	}

	/**
	 * Runs only in event-action debug mode.
	 */
	private static void showDebugToast(Context context, String trigger,
			Condition condition) {
		if (!PLog.isDebugEventAction(context)) {
			return;
		}

		StringBuilder sb = new StringBuilder();
		int length = trigger.length();
		sb.append("<");

		// A 25-character trigger shows as its first 20 characters followed by "...".
		int max = 20;
		if (length > max) {
			String substring = trigger.substring(0, max);
			sb.append(substring).append("...> ");
		} else {
			sb.append(trigger).append("> ");
		}

		if (condition == null) {
			sb.append("no matched.");
		} else {
			sb.append("matched. ");

			// Gives e.g. "(2/5)(7/-)": per-day then lifetime, with -1 shown as "-"; counts are
			// those read before this display increments them.
			sb.append("(").append(condition.totalCountPerDay).append("/");
			int maxTotalCountPerDay = condition.maxTotalCountPerDay;
			if (maxTotalCountPerDay == -1) {
				sb.append("-");
			} else {
				sb.append(maxTotalCountPerDay);
			}
			sb.append(")");

			sb.append("(").append(condition.totalCount).append("/");
			int totalCount = condition.maxTotalCount;
			if (totalCount == -1) {
				sb.append("-");
			} else {
				sb.append(totalCount);
			}
			sb.append(")");
		}

		// Show toast.
		PLog.eventActionToast(context, sb.toString());
	}

	private static void showInappMessage(Context context,
			PopinfoInappMessage message) {
		// Counting happens here, so both onCheckCondition and tryShowInapp use up the limits.
		incrementCount(context, message.conditionId);

		// Add tracking information.
		ArrayList<PopinfoEventItem> items = new ArrayList<PopinfoEventItem>();
		items.add(new PopinfoEventItem("condition_id", message.conditionId));
		items.add(new PopinfoEventItem("message_id", message.messageId));
		items.add(new PopinfoEventItem("delivery_id", message.deliveryId));
		String event = "_inapp.appear";
		String eventValue = EventTracking.buildEventValues(items);
		EventTracking.addEventTracking2(context, event, eventValue);

		Intent intent = new Intent();
		intent.setClassName(context, PopinfoUtils2.getStringResource(context,
				"popinfo_class_inappmessageview"));
		intent.putExtra("condition_id", message.conditionId);
		intent.putExtra("message_id", message.messageId);
		intent.putExtra("delivery_id", message.deliveryId);
		intent.putExtra("inapp_html", message.htmlString);
		// A context that is not an Activity, such as a service, needs FLAG_ACTIVITY_NEW_TASK to
		// start an activity.
		if (!(context instanceof Activity)) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * Applies the same eligibility filter as queryConditions, but by id; returns the first row or
	 * null.
	 */
	private static Condition findCondition(Context context, String conditionId) {
		Cursor cursor = null;
		Condition condition = null;
		try {
			// A condition with no condition_count row has NULL counts, so it passes only where the
			// matching limit is -1; the time window includes both ends.
			String whereClause = "(total_count < max_total_count OR max_total_count = -1)"
					+ " AND (total_count_per_day < max_total_count_per_day OR max_total_count_per_day = -1)"
					+ " AND is_active = 1"
					+ " AND condition_id = ?"
					+ " AND ? BETWEEN start_time AND end_time ";

			String now = String.valueOf(System.currentTimeMillis());
			String[] whereArgs = { conditionId, now };

			SQLiteDatabase db = ConditionDbHelper.openReadable(context);
			String sql = "SELECT * FROM condition_period LEFT JOIN condition USING (condition_id) LEFT JOIN condition_count USING (condition_id) WHERE "
					+ whereClause;
			cursor = db.rawQuery(sql, whereArgs);
			if (cursor == null) {
				return null;
			}

			if (cursor.moveToFirst()) {
				condition = new Condition(cursor);
			}
		} catch (SQLiteException e) {
			PLog.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return condition;
	}

	public static void onUpdateCondition2(Context context) {
		PLog.d("<EventAction> onUpdateCondition()");

		// EventCondition
		try {
			ConditionFetchRequest conditionFetchRequest = new ConditionFetchRequest(
					context);
			conditionFetchRequest.execute();
		} catch (IOException e) {
			PLog.e(e);
		}

		// EventCondition reset
		long lastUpdated = PopinfoPrefs.getLongPref(context,
				"popinfo_last_event_action_reset");
		// Days since the epoch in UTC, e.g. 172,800,000 ms gives day 2, so the reset follows UTC
		// midnight.
		long today = System.currentTimeMillis() / 86400000L;
		// Resets both when the stored day is earlier and when it is later, as after a clock
		// change; only the same day skips.
		if (lastUpdated < today) {
			PLog.d("<EventAction> clearTotalCountPerDay : " + lastUpdated
					+ "<" + today);
		} else if (lastUpdated > today) {
			PLog.d("<EventAction> onUpdateCondition greater than old ? : "
					+ lastUpdated + ">" + today);
		} else {
			return;
		}

		// Reset total_count_per_day.
		EventActionManager.resetTotalCountPerDay(context);

		// Reset date stored.
		PopinfoPrefs.putLongPref(context,
				"popinfo_last_event_action_reset", today);
	}

	public static void requestUpdateCondition(Context context) {
		String action = "jp.quavalor.popinfo.sdk.action.UPDATE_CONDITION";
		PopinfoUtils2.startServiceWithAction(context, action);
	}

	/**
	 * With no condition_count row for the id, nothing changes and no error is raised; the id is
	 * bound as text, and the INTEGER column affinity lets it compare equal to the stored number.
	 */
	public static void incrementCount(Context context, String conditionId) {
		try {
			SQLiteDatabase db = ConditionDbHelper.openWritable(context);
			String whereArgs[] = { conditionId };

			String rawQuery = "UPDATE condition_count SET total_count = total_count + 1, "
					+ "total_count_per_day = total_count_per_day + 1 "
					+ "WHERE condition_id = ?";

			db.execSQL(rawQuery, whereArgs);
		} catch (SQLiteException e) {
			PLog.e(e);
		}
	}

	/**
	 * Rechecks eligibility locally, without a server call or app callbacks; returns whether the
	 * message was shown.
	 */
	public static boolean tryShowInapp(Context context,
			PopinfoInappMessage message) {
		Condition condition = findCondition(context, message.conditionId);
		if (condition == null) {
			return false;
		}
		showInappMessage(context, message);
		return true;
	}

	private static List<Condition> queryConditions(Context context,
			String trigger) {
		List<Condition> conditions = new ArrayList<Condition>();

		Cursor cursor = null;
		try {
			String whereClause = "(total_count < max_total_count OR max_total_count = -1)"
					+ " AND (total_count_per_day < max_total_count_per_day OR max_total_count_per_day = -1)"
					+ " AND is_active = 1"
					+ " AND event_name LIKE ?"
					+ " AND ? BETWEEN start_time AND end_time ";

			// The trigger is wrapped in double quotes, so event_name must contain it as a quoted
			// token: "open" matches ["open","close"] but not ["opened"]; SQLite LIKE ignores ASCII
			// case.
			String[] whereArgs = { "%\"" + trigger + "\"%",
					String.valueOf(System.currentTimeMillis()) };

			SQLiteDatabase db = ConditionDbHelper.openReadable(context);

			String sql = "SELECT * FROM condition_period LEFT JOIN condition USING (condition_id) LEFT JOIN condition_count USING (condition_id) WHERE "
					+ whereClause;
			cursor = db.rawQuery(sql, whereArgs);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					conditions.add(new Condition(cursor));
				}
			}
		} catch (SQLiteException e) {
			PLog.e(e);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return conditions;
	}

	/**
	 * Allowed only with a popinfo id, with the app in the foreground, and when the last activity
	 * is not the in-app view; without lifecycle callbacks the foreground flag stays false, so
	 * display is refused.
	 */
	private static boolean isInappAllowed(Context context) {
		boolean hasPopinfoId = PUserManager.hasPopinfoId(context);

		boolean isInappView = false;
		boolean isInForeground = false;
		LifecycleCallbacks lifecycleCallbacks = LifecycleCallbacks
				.getInstance();
		if (lifecycleCallbacks != null) {
			isInappView = ((lifecycleCallbacks.getLastActivityName() != null) && lifecycleCallbacks
					.getLastActivityName()
					.equals(PopinfoUtils2.getStringResource(context,
							"popinfo_class_inappmessageview")));
			isInForeground = lifecycleCallbacks.isInForeground();
		}

		boolean isInapp = true;

		if (!hasPopinfoId) {
			isInapp = false;
		}

		// Only while in foreground and the in-app view is not already shown.
		if (!isInForeground || isInappView) {
			isInapp = false;
		}

		return isInapp;
	}
}
