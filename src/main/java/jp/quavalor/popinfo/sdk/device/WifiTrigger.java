/*
 * Wraps one Wi-Fi scan result as a Beacon so it can be matched against the trigger database,
 * checked against the whitelist, and reported as an event value or JSON. collect looks up wifi
 * rows whose network and signal match this reading. It returns only info_ids not yet sent and not
 * inside a do-not-retry window, each mapped to this same object.
 */
package jp.quavalor.popinfo.sdk.device;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.net.wifi.ScanResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import jp.quavalor.popinfo.sdk.common.PLog;

import org.json.JSONException;
import org.json.JSONObject;

public class WifiTrigger extends Beacon {
	public String ssid;
	public String bssid;
	public int rssi;

	public WifiTrigger() {
	}

	public WifiTrigger(ScanResult result) {
		this.ssid = result.SSID;
		// Lowercased because SQLite compares text case-sensitively by default, so stored keys and
		// this value must agree in case.
		this.bssid = result.BSSID.toLowerCase();
		this.rssi = result.level;
	}

	@Override
	public String getWhitelistSelection() {
		// Keys are the SSID plus _ESSID or the BSSID plus _BSSID; a row matches when its rssi is
		// at or below this reading, e.g. stored -80 with reading -70.
		String where = "(name_type = %s OR name_type = %s) AND rssi <= %d";
		return String.format(where, DatabaseUtils.sqlEscapeString(this.ssid
				+ "_ESSID"), DatabaseUtils.sqlEscapeString(this.bssid
				+ "_BSSID"), this.rssi);
	}

	@Override
	public HashMap<Long, Beacon> collect(Context context) {
		HashMap<Long, Beacon> beaconMap;
		Cursor cursor = null;
		try {
			long now = System.currentTimeMillis();
			// Three alternatives: an essid-only row, a bssid-only row, or a row needing both, each
			// requiring stored rssi <= reading (a row of -75 matches a reading of -60 but not
			// -90). Rows must also have no sent entry and either no do_not_retry entry or a window
			// that excludes now.
			String whereClause = "(essid = ? AND bssid IS NULL AND rssi <= ? OR essid IS NULL AND bssid = ? AND rssi <= ? OR essid = ? AND bssid = ? AND rssi <= ?) AND sent.info_id IS NULL AND (do_not_retry.info_id IS NULL OR ? NOT BETWEEN start AND end)";
			String[] whereArgs = { this.ssid, String.valueOf(this.rssi),
					this.bssid, String.valueOf(this.rssi), this.ssid,
					this.bssid, String.valueOf(this.rssi),
					String.valueOf(now) };
			SQLiteDatabase db = TriggerDbHelper.openReadable(context);
			String sql = "SELECT * FROM wifi LEFT JOIN sent USING (info_id) LEFT JOIN do_not_retry USING (info_id) WHERE "
					+ whereClause;
			cursor = db.rawQuery(sql, whereArgs);
			beaconMap = new HashMap<Long, Beacon>();
			while (cursor.moveToNext()) {
				// Several matching rows with the same info_id collapse into one entry, and every
				// value is this trigger.
				beaconMap.put(cursor.getLong(cursor.getColumnIndex("info_id")),
						this);
			}
		} catch (SQLException e) {

			PLog.e(e);
			// On a SQL error an empty map is returned, so callers can always iterate the result.
			beaconMap = new HashMap<Long, Beacon>();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return beaconMap;
	}

	@Override
	public String getCategory() {
		return "wifi";
	}

	@Override
	public String getEventValue() {
		try {
			String bssidStr = URLEncoder.encode(this.bssid, "UTF-8");
			String essidStr = URLEncoder.encode(this.ssid, "UTF-8");
			return "bssid=" + bssidStr + "&essid=" + essidStr;
		} catch (UnsupportedEncodingException e) {
			PLog.e(e);
		}
		// Reached only when encoding fails, giving a null event value.
		return null;
	}

	@Override
	public int getRssi() {
		return this.rssi;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("type", "WiFi");
		json.put("essid", this.ssid);
		json.put("bssid", this.bssid);
		json.put("rssi", this.rssi);
		return json;
	}

}
