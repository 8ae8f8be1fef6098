/*
 * Runs as a task that deletes a sent batch of rows from the shared event table. It reads the _id
 * of the first row the query returns, deletes count consecutive ids from there, and reports
 * whether a start id was found.
 */
package jp.co.valvilio.sdtd.analytics;

import android.database.Cursor;
import android.database.SQLException;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class BatchDeleteCallable implements Callable {

    public final AnalyticsManager tracker;
    public final int count;

    public BatchDeleteCallable(AnalyticsManager tracker, int count) {
        this.tracker = tracker;
        this.count = count;
    }

    @Override
    public Object call() throws Exception {
        EventDatabase eventDatabase = EventDatabase.getInstance(tracker.appContext);
        Objects.requireNonNull(eventDatabase);
        int firstId = -1;
        Cursor cursor;
        try {
            cursor = eventDatabase.database.query("rakuten_analytics", null, null, null, null, null, null);
        } catch (SQLException e) {
            cursor = null;
        }
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                firstId = Integer.parseInt(cursor.getString(cursor.getColumnIndex("_id")));
            }
            cursor.close();
        }
        // An empty table and a failed query both leave firstId at -1, so nothing is deleted and
        // FALSE is returned.
        if (firstId < 0) {
            return Boolean.FALSE;
        }
        //  delete the sent batch, starting at the oldest stored row
        for (int id = firstId; id < count + firstId; id++) {
            try {
                // Example: firstId 7 and count 3 delete ids 7, 8 and 9, one statement each.
                eventDatabase.database.delete("rakuten_analytics", "_id=" + id, null);
            } catch (SQLException e) {
                //  rows that fail to delete are skipped
            }
        }
        return Boolean.TRUE;
    }

}
