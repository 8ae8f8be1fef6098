/*
 * Static entry points for trigger upkeep: pruning the sent and do_not_retry tables, running the
 * trigger list API request, and starting the list-refresh service action only when scanning and
 * the SDK are enabled. Each method logs and swallows its own failures instead of throwing.
 */
package jp.quavalor.popinfo.sdk.device;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.IOException;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.net.TriggerListApiRequest;

public final class TriggerManager {

	public static void deleteOldData2(Context context) {
		PLog.d("deleteOldData()");

		try {
			SQLiteDatabase db = TriggerDbHelper.openWritable(context);
			// Keep only the newest 10000 sent entries.
			String where = "info_id <= (SELECT info_id FROM sent ORDER BY info_id DESC LIMIT 1 OFFSET 10000)";
			db.delete("sent", where, null);

			// Remove do-not-retry entries whose period does not include the current time.
			String noRetryWhere = System.currentTimeMillis()
					+ " NOT BETWEEN start AND end";
			db.delete("do_not_retry", noRetryWhere, null);
		} catch (SQLException e) {
			PLog.e(e);
		}
	}

	public static void requestTriggerList(Context context) {
		PLog.d("onTriggerListAlarm()");
		PLog.i("Start TriggerList API request");
		try {
			TriggerListApiRequest request = new TriggerListApiRequest(context);
			request.execute();
		} catch (IOException e) {
			PLog.e(e);
		}
	}

	public static boolean isTriggerEnabled(Context context) {
		boolean isEnable = WifiDevice.isWifiScanEnabled(context)
				|| BluetoothScanner.isScanEnabled(context);
		// True only when at least one scan source is enabled and the SDK preference is on.
		return isEnable && PopinfoPrefs.isEnabled(context);
	}

	public static void updateTriggerList2(Context context) {
		PLog.d("updateTriggerList()");

		if (isTriggerEnabled(context)) {
			String action = "jp.quavalor.popinfo.sdk.action.TRIGGER_LIST";
			PopinfoUtils2.startServiceWithAction(context, action);
		}
	}
}
