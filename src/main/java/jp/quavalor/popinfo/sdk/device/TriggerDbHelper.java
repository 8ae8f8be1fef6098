/*
 * Keeps one process-wide SQLite helper for the trigger database and creates its five tables on
 * first open. Three tables hold per-source trigger rows (Wi-Fi, blu300, iBeacon), each tied to an
 * info_id with an RSSI threshold. The sent table records info_ids already delivered, and
 * do_not_retry holds a start/end window per info_id. Callers reach the database only through
 * openReadable or openWritable, which both go through the lazily built singleton.
 */
package jp.quavalor.popinfo.sdk.device;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class TriggerDbHelper extends SQLiteOpenHelper {
	/**
	 * Built on the first getInstance call and then reused for the rest of the process.
	 */
	private static TriggerDbHelper sInstance;

	private TriggerDbHelper(Context context) {
		// Schema version is 1, and onCreate runs only when the file does not yet exist, so edits
		// to onCreate never reach a database already on disk.
		super(context, "popinfo_trigger.db", null, 1);
	}

	/**
	 * Synchronized so two threads racing on the first call cannot build two helpers; the context
	 * from the first call is the one kept.
	 */
	public static synchronized TriggerDbHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new TriggerDbHelper(context);
		}
		return sInstance;
	}

	public static SQLiteDatabase openReadable(Context context) {
		TriggerDbHelper instance = getInstance(context);
		// Opening may create the file, which runs onCreate the first time.
		return instance.getReadableDatabase();
	}

	public static SQLiteDatabase openWritable(Context context) {
		TriggerDbHelper instance = getInstance(context);
		return instance.getWritableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		StringBuilder createWiFi = new StringBuilder("CREATE TABLE ");
		createWiFi.append("wifi");
		createWiFi.append(" (");
		// No primary key, so one info_id can have several rows; WifiTrigger.collect treats a NULL
		// essid or bssid as matching any value.
		createWiFi.append("info_id INTEGER, ");
		createWiFi.append("essid TEXT, ");
		createWiFi.append("bssid TEXT, ");
		createWiFi.append("rssi INTEGER");
		createWiFi.append(");");

		StringBuilder createBLU300 = new StringBuilder("CREATE TABLE ");
		createBLU300.append("blu300");
		createBLU300.append(" (");
		createBLU300.append("info_id INTEGER, ");
		createBLU300.append("decrypt_key TEXT, ");
		createBLU300.append("device_id TEXT, ");
		createBLU300.append("rssi INTEGER");
		createBLU300.append(");");

		StringBuilder createBeacon = new StringBuilder("CREATE TABLE ");
		createBeacon.append("ibeacon");
		createBeacon.append(" (");
		createBeacon.append("info_id INTEGER, ");
		createBeacon.append("uuid TEXT, ");
		createBeacon.append("major INTEGER, ");
		createBeacon.append("minor INTEGER, ");
		createBeacon.append("rssi INTEGER");
		createBeacon.append(");");

		StringBuilder createViewList = new StringBuilder("CREATE TABLE ");
		createViewList.append("sent");
		createViewList.append(" (");
		// Primary key keeps each delivered info_id at most once.
		createViewList.append("info_id INTEGER PRIMARY KEY");
		createViewList.append(");");

		StringBuilder createNoRetryList = new StringBuilder(
				"CREATE TABLE do_not_retry (");
		// start and end are compared with System.currentTimeMillis elsewhere, so they hold epoch
		// milliseconds.
		createNoRetryList.append("info_id INTEGER PRIMARY KEY, ");
		createNoRetryList.append("start INTEGER, ");
		createNoRetryList.append("end INTEGER");
		createNoRetryList.append(");");

		db.execSQL(createWiFi.toString());
		db.execSQL(createBLU300.toString());
		db.execSQL(createBeacon.toString());
		db.execSQL(createViewList.toString());
		db.execSQL(createNoRetryList.toString());
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
