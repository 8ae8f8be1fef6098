/*
 * Holds one stay_list row read from a cursor at its current position: the beacon's event value and
 * category, its exit threshold, the highest signal seen and the last update time.
 */
package jp.quavalor.popinfo.sdk.event;

import android.database.Cursor;

public class StayRecord {
    public String eventCategory;
    public String eventValue;
    public int maxRssi;
    public int rssiOut;
    public long updated;

    public StayRecord(Cursor cursor) {
        this.eventValue = cursor.getString(cursor.getColumnIndex("event_value"));
        this.eventCategory = cursor.getString(cursor.getColumnIndex("event_category"));
        this.rssiOut = cursor.getInt(cursor.getColumnIndex("rssi_out"));
        this.maxRssi = cursor.getInt(cursor.getColumnIndex("max_rssi"));
        this.updated = cursor.getLong(cursor.getColumnIndex("updated"));
    }
}
