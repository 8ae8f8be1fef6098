/*
 * Keeps one process-wide SQLite helper for the event database, creating its whitelist and
 * stay_list tables on first open. Access goes only through openReadable and openWritable, which
 * share the lazily built singleton.
 */
package jp.quavalor.popinfo.sdk.event;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class EventDbHelper extends SQLiteOpenHelper {

	private static EventDbHelper sInstance;

	private EventDbHelper(Context context) {
		// Version 1; onCreate runs only when the file is new, so table changes here skip existing
		// installs.
		super(context, "popinfo_event.db", null, 1);
	}

	/**
	 * Synchronized so concurrent first calls build one helper; the first caller's context is the
	 * one kept.
	 */
	public static synchronized EventDbHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new EventDbHelper(context);
		}
		return sInstance;
	}

	public static SQLiteDatabase openReadable(Context context) {
		EventDbHelper instance = getInstance(context);
		return instance.getReadableDatabase();
	}

	public static SQLiteDatabase openWritable(Context context) {
		EventDbHelper instance = getInstance(context);
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder createWhiteList = new StringBuilder(
				"CREATE TABLE whitelist (");
		// Keys have the form built by WifiTrigger.getWhitelistSelection (SSID plus _ESSID, BSSID
		// plus _BSSID), and the primary key allows one rssi threshold per key.
		createWhiteList.append("name_type TEXT PRIMARY KEY, ");
		createWhiteList.append("rssi INTEGER, ");
		createWhiteList.append("rssi_out INTEGER");
		createWhiteList.append(");");

		StringBuilder createStayList = new StringBuilder(
				"CREATE TABLE stay_list (");
		// Primary key allows only one row per event_value.
		createStayList.append("event_value TEXT PRIMARY KEY, ");
		createStayList.append("event_category TEXT, ");
		createStayList.append("rssi_out INTEGER, ");
		createStayList.append("max_rssi INTEGER, ");
		createStayList.append("updated INTEGER");
		createStayList.append(");");

		db.execSQL(createWhiteList.toString());
		db.execSQL(createStayList.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
