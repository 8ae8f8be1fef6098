/*
 * Holds one whitelist row read from a cursor; StayManager uses only its rssi_out exit threshold.
 */
package jp.quavalor.popinfo.sdk.event;

import android.database.Cursor;

public class WhitelistRecord {
    public String nameType;
    public int rssi;
    public int rssiOut;

    public WhitelistRecord(Cursor cursor) {
        this.nameType = cursor.getString(cursor.getColumnIndex("name_type"));
        this.rssi = cursor.getInt(cursor.getColumnIndex("rssi"));
        this.rssiOut = cursor.getInt(cursor.getColumnIndex("rssi_out"));
    }
}
