/*
 * Keeps one process-wide SQLite helper for the event-action condition database and creates its
 * three tables, all joined on condition_id. The condition table holds the event name pattern,
 * category, active flag and display limits. condition_count holds running counts, and
 * condition_period holds time windows. EventActionManager reads them through one joined query and
 * updates the counts.
 */
package jp.quavalor.popinfo.sdk.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConditionDbHelper extends SQLiteOpenHelper {
	private static ConditionDbHelper sInstance;

	private ConditionDbHelper(Context context) {
		// Schema version is 1, and onCreate runs only for a new file, so changes here do not reach
		// existing databases.
		super(context, "popinfo_event_action_condition.db", null, 1);
	}

	public static synchronized ConditionDbHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new ConditionDbHelper(context);
		}
		return sInstance;
	}

	public static SQLiteDatabase openReadable(Context context) {
		ConditionDbHelper instance = getInstance(context);
		return instance.getReadableDatabase();
	}

	public static SQLiteDatabase openWritable(Context context) {
		ConditionDbHelper instance = getInstance(context);
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase database) {
		StringBuilder sbCondition = new StringBuilder();
		StringBuilder sbCount = new StringBuilder();
		StringBuilder sbPeriod = new StringBuilder();

		// "if not exists" lets the statements run again without failing on tables already present.
		sbCondition.append("create table if not exists condition (");
		sbCondition.append("condition_id INTEGER");
		sbCondition.append(" PRIMARY KEY, ");
		sbCondition.append("event_name").append(" TEXT, ");
		sbCondition.append("category").append(" TEXT, ");
		sbCondition.append("target").append(" TEXT, ");
		sbCondition.append("is_active").append(" INTEGER, ");
		// The limits use -1 for unlimited, as the queries in EventActionManager test for it.
		sbCondition.append("max_total_count").append(" INTEGER, ");
		sbCondition.append("max_total_count_per_day").append(" INTEGER ");
		sbCondition.append(");");

		sbCount.append("create table if not exists condition_count (");
		sbCount.append("condition_id INTEGER").append(" PRIMARY KEY, ");
		// Counts default to 0, so a freshly inserted row starts unused; incrementCount only
		// updates an existing row.
		sbCount.append("total_count INTEGER DEFAULT 0, ");
		sbCount.append("total_count_per_day INTEGER DEFAULT 0");
		sbCount.append(");");

		sbPeriod.append("create table if not exists condition_period (");
		// No primary key, so a condition may have several windows, and the joined query returns
		// one row per matching window.
		sbPeriod.append("condition_id INTEGER").append(", ");
		sbPeriod.append("start_time INTEGER").append(", ");
		sbPeriod.append("end_time INTEGER ");
		sbPeriod.append(");");

		database.execSQL(sbCondition.toString());
		database.execSQL(sbCount.toString());
		database.execSQL(sbPeriod.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
