/*
 * Holds a snapshot of one row from the joined condition query: its id, event name, category,
 * lifetime and per-day display counts, and their limits. Values are copied once at construction,
 * so later database updates are not reflected.
 */
package jp.quavalor.popinfo.sdk.event;

import android.database.Cursor;

public class Condition {
	public long conditionId;
	public String eventName;
	public String category;
	public int totalCount;
	public int totalCountPerDay;
	public int maxTotalCount;
	public int maxTotalCountPerDay;

	/**
	 * The cursor must already sit on a row that has all seven columns; a missing column gives
	 * index -1 from getColumnIndex.
	 */
	public Condition(Cursor cursor) {
		int idIndex = cursor.getColumnIndex("condition_id");
		this.conditionId = cursor.getLong(idIndex);

		int eventNameIdx = cursor.getColumnIndex("event_name");
		this.eventName = cursor.getString(eventNameIdx);

		int categoryIdx = cursor.getColumnIndex("category");
		this.category = cursor.getString(categoryIdx);

		int countIdx = cursor.getColumnIndex("total_count");
		this.totalCount = cursor.getInt(countIdx);

		int countPerDayIdx = cursor.getColumnIndex("total_count_per_day");
		this.totalCountPerDay = cursor.getInt(countPerDayIdx);

		int maxTotalCountIdx = cursor.getColumnIndex("max_total_count");
		this.maxTotalCount = cursor.getInt(maxTotalCountIdx);

		int maxTotalCountPerDayIdx = cursor.getColumnIndex("max_total_count_per_day");
		this.maxTotalCountPerDay = cursor.getInt(maxTotalCountPerDayIdx);
	}
}
