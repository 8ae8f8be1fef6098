/*
 * Tracks how long a scanned beacon stays in range, using a stay_list table keyed by each beacon's
 * event value. onDeviceScan starts a stay when the beacon has no row but matches the whitelist
 * table. It ends the stay when the signal drops below the row's rssi_out threshold, and otherwise
 * refreshes the row's peak signal and updated time. Starting and ending a stay each record an
 * internal event through EventTracking, named "_<category>.in" or "_<category>.out".
 * flushStaysByCategory ends stays whose rows have not been refreshed within a timeout.
 */
package jp.quavalor.popinfo.sdk.event;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.IOException;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoCallbackDispatcher;
import jp.quavalor.popinfo.sdk.device.Beacon;
import jp.quavalor.popinfo.sdk.net.WhitelistRequest;

public final class StayManager {
    private static void insertStay(Context context, Beacon beacon, WhitelistRecord whitelistRecord) {
        PopinfoCallbackDispatcher.dispatchWhiteListDeviceIn(context, beacon);
        String eventValue = beacon.getEventValue();
        String category = beacon.getCategory();
        int rssi = beacon.getRssi();
        // The in-event is recorded before the row is written, so it is kept even if the insert
        // below fails.
        EventTracking.addEventTracking2(context, "_" + category + ".in", eventValue + "&rssi=" + rssi);
        try {
            SQLiteDatabase database = EventDbHelper.openWritable(context);
            long currentTimeMillis = System.currentTimeMillis();
            ContentValues contentValues = new ContentValues();
            contentValues.put("event_value", eventValue);
            contentValues.put("event_category", category);
            // The exit threshold is copied from the whitelist, so later scans compare against the
            // row and not the whitelist.
            contentValues.put("rssi_out", Integer.valueOf(whitelistRecord.rssiOut));
            contentValues.put("max_rssi", Integer.valueOf(rssi));
            contentValues.put("updated", Long.valueOf(currentTimeMillis));
            database.insertOrThrow("stay_list", null, contentValues);
        } catch (SQLException e) {
            PLog.e(e);
        }
    }

    private static void finishStay(Context context, StayRecord stayRecord) {
        // The out-event carries the highest signal seen during the stay.
        EventTracking.addEventTracking2(context, "_" + stayRecord.eventCategory + ".out", stayRecord.eventValue + "&maxRssi=" + stayRecord.maxRssi);
        try {
            SQLiteDatabase database = EventDbHelper.openWritable(context);
            // Deleting by event value means the next scan of this beacon can start a new stay.
            database.delete("stay_list", "event_value = ?", new String[]{stayRecord.eventValue});
        } catch (SQLException e) {
            PLog.e(e);
        }
    }

    public static void uploadStayData(Context context) {
        try {
            new WhitelistRequest(context).execute();
        } catch (IOException e) {
            PLog.e(e);
        }
    }

    /**
     * With a 60000 ms timeout at time 1000000, this ends the category's rows whose updated lies
     * outside 940000 to 1000000 inclusive, including any timestamped later than now.
     */
    public static void flushStaysByCategory(Context context, String category, long timeoutMillis) {
        SQLiteDatabase database = null;
        Cursor cursor = null;
        try {
            database = EventDbHelper.openWritable(context);
            database.beginTransaction();
            long currentTimeMillis = System.currentTimeMillis();
            String[] selectionArgs = {category, String.valueOf(currentTimeMillis - timeoutMillis), String.valueOf(currentTimeMillis)};
            cursor = database.query("stay_list", null, "event_category = ? AND updated NOT BETWEEN ? AND ?", selectionArgs, null, null, null);
            while (cursor.moveToNext()) {
                // Each expired row gets its own out-event before the bulk delete below removes the
                // same set of rows.
                finishStay(context, new StayRecord(cursor));
            }
            database.delete("stay_list", "event_category = ? AND updated NOT BETWEEN ? AND ?", selectionArgs);
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            PLog.e(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (database != null) {
                // If setTransactionSuccessful was not reached, for example after a SQLException,
                // endTransaction rolls back the delete.
                database.endTransaction();
            }
        }
    }

    public static void onDeviceScan(Context context, Beacon beacon) {
        StayRecord stayRecord = findStayRecord(context, beacon);
        if (stayRecord == null) {
            WhitelistRecord whitelistRecord = findWhitelistRecord(context, beacon);
            if (whitelistRecord != null) {
                insertStay(context, beacon, whitelistRecord);
            }
        } else if (beacon.getRssi() < stayRecord.rssiOut) {
            finishStay(context, stayRecord);
        } else {
            updateMaxRssi(context, beacon, stayRecord);
        }
    }

    private static void updateMaxRssi(Context context, Beacon beacon, StayRecord stayRecord) {
        try {
            SQLiteDatabase database = EventDbHelper.openWritable(context);
            long currentTimeMillis = System.currentTimeMillis();
            ContentValues contentValues = new ContentValues();
            // Refreshing updated keeps the stay inside the window that flushStaysByCategory leaves
            // alone.
            contentValues.put("max_rssi", Integer.valueOf(Math.max(beacon.getRssi(), stayRecord.maxRssi)));
            contentValues.put("updated", Long.valueOf(currentTimeMillis));
            database.update("stay_list", contentValues, "event_value = ?", new String[]{stayRecord.eventValue});
        } catch (SQLException e) {
            PLog.e(e);
        }
    }

    private static StayRecord findStayRecord(Context context, Beacon beacon) {
        Cursor cursor = null;
        try {
            cursor = EventDbHelper.openReadable(context).query("stay_list", null, "event_value = ?", new String[]{beacon.getEventValue()}, null, null, null, "1");
            // Read errors are logged and treated as no stay, which sends onDeviceScan on to the
            // whitelist check.
            return cursor.moveToFirst() ? new StayRecord(cursor) : null;
        } catch (SQLiteException e) {
            PLog.e(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private static WhitelistRecord findWhitelistRecord(Context context, Beacon beacon) {
        Cursor cursor = null;
        try {
            // The selection comes entirely from the beacon with no bound arguments, and only the
            // first match is used.
            cursor = EventDbHelper.openReadable(context).query("whitelist", null, beacon.getWhitelistSelection(), null, null, null, null, "1");
            return cursor.moveToFirst() ? new WhitelistRecord(cursor) : null;
        } catch (SQLiteException e) {
            PLog.e(e);
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
