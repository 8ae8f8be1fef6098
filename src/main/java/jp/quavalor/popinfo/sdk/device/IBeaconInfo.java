/*
 * Represents one iBeacon sighting parsed from a BLE advertisement. It turns that sighting into the
 * forms the trigger code uses: an event query string, a whitelist selection, a JSON object, and a
 * map of the trigger rows it matches. The constructor is private, so parse is the only way to
 * build one, and parse returns null for records without the expected prefix.
 */
package jp.quavalor.popinfo.sdk.device;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import jp.quavalor.popinfo.sdk.common.PLog;

import org.json.JSONException;
import org.json.JSONObject;

public final class IBeaconInfo extends Beacon {
    public String uuid;
    public int major;
    public int minor;
    public int rssi;

    private IBeaconInfo() {
    }

    /**
     * Requires at least 30 bytes and a fixed 9-byte prefix at indices 0 to 8; anything else
     * returns null. Indices 9 to 24 are the 16 UUID bytes, 25 and 26 are the major, and 27 and 28
     * are the minor, both big-endian.
     */
    public static IBeaconInfo parse(int rssi, byte[] scanRecord) {

        // 各パラメータから UUID, Major, Minor へと変換

        if (     scanRecord.length < 30
              || scanRecord[0] != 2 || scanRecord[3] != 26
              || scanRecord[4] != -1 || scanRecord[5] != 76
              || scanRecord[6] != 0 || scanRecord[7] != 2
              || scanRecord[8] != 21 ) {
            return null;
        }

        StringBuilder uuidBuilder = new StringBuilder();
        for (int idx = 9; idx <= 24; idx++) {
            // Masking with 0xFF turns the signed byte into 0 to 255 so the nibbles come out right;
            // byte -1 becomes 255 and prints "ff".
            int b = scanRecord[idx] & 0xFF;
            uuidBuilder.append(Character.forDigit((b >> 4) & 15, 16));
            uuidBuilder.append(Character.forDigit(b & 15, 16));
            // Hyphens after the bytes at indices 12, 14, 16 and 18 give the 8-4-4-4-12 layout.
            if (idx == 12 || idx == 14 || idx == 16 || idx == 18) {
                uuidBuilder.append('-');
            }
        }

        // Bytes 0x01 and 0x02 give 1*256+2 = 258; the range is 0 to 65535.
        int major = (scanRecord[25] & 0xFF )* 256
                    + ( scanRecord[26] & 0xFF );

        int minor = (scanRecord[27] & 0xFF ) * 256
                + ( scanRecord[28] & 0xFF );

        IBeaconInfo beaconInfo = new IBeaconInfo();
        beaconInfo.uuid = uuidBuilder.toString().toLowerCase();
        beaconInfo.major = major;
        beaconInfo.minor = minor;
        beaconInfo.rssi = rssi;
        return beaconInfo;
    }

    @Override
    public String getEventValue() {
        try {
            // Only the uuid is URL-encoded; major and minor are plain decimals.
            return "minor=" + minor
                    + "&major=" + major
                    + "&uuid=" + URLEncoder.encode(uuid, "UTF-8")
                    + "&type=iBeacon";
        }
        catch (UnsupportedEncodingException e) {
            PLog.e(e);
            return null;
        }
    }

    @Override
    public int getRssi() {
        return rssi;
    }

    @Override
    public String getWhitelistSelection() {
        // The uuid with its suffix is quoted by sqlEscapeString, and rssi is an int, so %d inserts
        // only digits and a sign.
        return String.format("name_type = %s AND rssi <= %d"
                , DatabaseUtils.sqlEscapeString(uuid + "_iBeacon")
                , rssi
        );

    }

    @Override
    public HashMap<Long, Beacon> collect(Context context) {
        HashMap<Long, Beacon> beaconInfoMap = new HashMap<Long, Beacon>();
        Cursor cursor = null;
        try {
            SQLiteDatabase db = TriggerDbHelper.openReadable(context);
            long now = System.currentTimeMillis();
            // Matches triggers at three levels: uuid only, uuid and major, or uuid, major and
            // minor. Each level requires the stored rssi to be at most the measured one, so a
            // stored -80 matches a measured -70 but not -90. Rows already in sent are dropped, and
            // a do_not_retry row drops a trigger only while now lies between start and end.
            String sql = "SELECT * FROM ibeacon LEFT JOIN sent USING (info_id) LEFT JOIN do_not_retry USING (info_id) WHERE (uuid = ? AND major IS NULL AND minor IS NULL AND rssi <= ? OR uuid = ? AND major = ? AND minor IS NULL AND rssi <= ? OR uuid = ? AND major = ? AND minor = ? AND rssi <= ?) AND sent.info_id IS NULL AND (do_not_retry.info_id IS NULL OR ? NOT BETWEEN start AND end)";
            // Ten arguments, in the same order as the placeholders in the query.
            String[] args = new String[] {
                    uuid, String.valueOf(rssi),
                    uuid, String.valueOf(major), String.valueOf(rssi),
                    uuid, String.valueOf(major), String.valueOf(minor), String.valueOf(rssi),
                    String.valueOf(now)
            };
            cursor = db.rawQuery(sql, args);
            while (cursor.moveToNext()) {
                long infoId = cursor.getLong(cursor.getColumnIndex("info_id"));
                // Each matching info_id maps to this same beacon, and repeated ids collapse to one
                // entry.
                beaconInfoMap.put(Long.valueOf(infoId), this);
            }
        } catch (SQLException e) {
            PLog.e(e);
            // A database error yields an empty map, which sendEntries treats as nothing to send.
            return new HashMap<Long, Beacon>();
        } finally {
            if (cursor != null) {
                cursor.close();

            }
        }

        return beaconInfoMap;
    }

    @Override
    public String getCategory() {
        return "bluetooth";
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject beaconInfoJson = new JSONObject();
        beaconInfoJson.put("type", "iBeacon");
        beaconInfoJson.put("uuid", uuid);
        beaconInfoJson.put("major", major);
        beaconInfoJson.put("minor", minor);
        beaconInfoJson.put("rssi", rssi);
        return beaconInfoJson;
    }
}
