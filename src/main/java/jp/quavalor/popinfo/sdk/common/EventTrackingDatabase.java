/*
 * Stores SDK event-tracking rows and several Wi-Fi and info tables in one SQLite file. Access goes
 * through a lazily created SQLiteOpenHelper singleton. The static helpers addEvent,
 * clearEventsLimit and clearEventsExcept each fetch that singleton, open the writable database and
 * run one statement. Each logs the final SQL and reports failure as false instead of throwing.
 * onCreate builds every table, and onUpgrade reuses createEventsTable and createWifiInTable to add
 * what a file at schema version 1 or 2 lacks.
 */
package jp.quavalor.popinfo.sdk.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.util.List;
import java.util.regex.Matcher;

public final class EventTrackingDatabase extends SQLiteOpenHelper {
	private static EventTrackingDatabase instance;

	private EventTrackingDatabase(Context context) {
		// Schema version 3 is what onUpgrade's oldVersion cases are measured against.
		super(context, "popinfoWifi.db", null, 3);
	}

	/**
	 * コンテキストからデータベースを取得します。
	 * 未生成の場合は新たにインスタンスを生成します。
	 *
	 * @param context コンテキスト
	 * @return SQLiteOpenHelperサブクラスのインスタンス
	 */
	public static synchronized EventTrackingDatabase getInstance(Context context) {
		// Only the context from the first call is kept by the helper; contexts passed later are
		// ignored.
		if (instance == null) {
			instance = new EventTrackingDatabase(context);
		}
		return instance;
	}

	/**
	 * DBにイベントトラッキングを追加する
	 *
	 * @param context  コンテキスト
	 * @param name   イベント名
	 * @param value  イベント値
	 * @param timeIn  イベント発生時刻
	 */
	public static boolean addEvent(Context context, String name, String value, long timeIn) {
		PLog.d("<ET> DB addEventTracking()");
		EventTrackingDatabase dbw = EventTrackingDatabase.getInstance(context);
		SQLiteDatabase sqlDb = dbw.getWritableDatabase();
		String sql = null;
		try {
			/* クエリを作成して実行 */
			// value無しの場合は、値をINSERTしない。
			if (value == null) {
				// Leaving the value column out lets its DEFAULT apply instead of storing NULL.
				sql = "INSERT INTO events(name, timestamp) VALUES (?, ?);";
				sqlDb.execSQL(sql, new Object[]{name, timeIn});
			} else {
				sql = "INSERT INTO events(name, value, timestamp) VALUES (?, ?, ?);";
				sqlDb.execSQL(sql, new Object[]{name, value, timeIn});
			}
		} catch (Exception e) {
			// The finally block below still runs before this return, so a failed insert is logged
			// too.
			PLog.e(e);
			return false;
		} finally {
			// バインドした値を埋め込んだSQLをログに出す。
			if (PLog.isDebugSdk() && !TextUtils.isEmpty(sql)) {
				// Each replaceFirst fills the next remaining placeholder in order: name, then
				// value only when it was bound, then timeIn. quoteReplacement stops a $ or \ in
				// the text from being read as a group reference.
				sql = sql.replaceFirst("\\?", Matcher.quoteReplacement(String.valueOf(name)));
				if (value != null) {
					sql = sql.replaceFirst("\\?", Matcher.quoteReplacement(value));
				}
				sql = sql.replaceFirst("\\?", String.valueOf(timeIn));
				PLog.d("<ET> addEventTracking() sql=" + sql);
			}
		}
		return true;
	}

	/**
	 * DBからイベントトラッキングを削除する
	 * <p>受け取ったlimitの件数分、タイムスタンプが古い順に削除する
	 * limitが0以下の場合は全件削除する
	 * </p>
	 * @param context  コンテキスト
	 * @param limit  削除する件数
	 */
	public static boolean clearEventsLimit(Context context, int limit) {
		PLog.d("<ET> DB clearEventTracking()");

		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM events");
		// A limit of 0 or less leaves a bare DELETE that empties the table; a limit of 5 removes
		// only the five rows with the smallest timestamps.
		if (limit > 0) {
			sql.append(" WHERE id IN");
			sql.append("(");
			sql.append(" SELECT id from events");
			sql.append(" ORDER BY timestamp ASC ");
			sql.append(" LIMIT " + limit);
			sql.append(");");
		}

		EventTrackingDatabase dbw = EventTrackingDatabase.getInstance(context);
		SQLiteDatabase sqlDb = dbw.getWritableDatabase();
		try {
			/* クエリを作成して実行 */
			sqlDb.execSQL(sql.toString());
		} catch (Exception e) {
			PLog.e(e);
			return false;
		} finally {
			PLog.d("<ET> sql=" + sql);
		}
		return true;
	}

	/**
	 * DBからイベントトラッキングを削除する、引数に指定された id は残す
	 * @param context コンテキスト
	 * @param ids 残すデータのID
	 * @return true...success, false...failed
	 */
	public static boolean clearEventsExcept(Context context, List<String> ids) {
		PLog.d("<ET> DB clearEventTracking()");

		StringBuilder sql = new StringBuilder();
		sql.append("DELETE FROM events");
		Object[] bindArgs = new Object[ids != null ? ids.size() : 0];
		// A null or empty list skips the WHERE clause, so every row is deleted. For ids ["3","7"]
		// the statement becomes DELETE FROM events WHERE id NOT IN (?,?); with both strings bound.
		if (ids != null && ids.size() > 0) {
			sql.append( " WHERE id NOT IN (");
			for (int i = 0; i < ids.size(); i++) {
				sql.append("?");
				bindArgs[i] = ids.get(i);
				if (i != (ids.size() - 1)) {
					sql.append(",");
				}
			}
			sql.append(");");
		}

		EventTrackingDatabase dbw = EventTrackingDatabase.getInstance(context);
		SQLiteDatabase sqlDb = dbw.getWritableDatabase();
		try {
			/* クエリを作成して実行 */
			sqlDb.execSQL(sql.toString(), bindArgs);
		} catch (Exception e) {
			PLog.e(e);
			return false;
		} finally {
			PLog.d("<ET> sql=" + sql);
		}
		return true;
	}

	public void createEventsTable(SQLiteDatabase db) {
		// value defaults when addEvent omits it, and timestamp is the ordering key used by
		// clearEventsLimit.
		String sql = "CREATE TABLE if not exists events (id integer PRIMARY KEY AUTOINCREMENT,name TEXT NOT NULL,value TEXT DEFAULT '',timestamp integer NOT NULL);";
		db.execSQL(sql);
	}

	public void createWifiInTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS tb_wifiIn ("
				+ "seqno INTEGER PRIMARY KEY,"
				+ "essid text,"
				+ "bssid text,"
				+ "level integer)";
		db.execSQL(sql);
		// This index needs the events table to exist already. onCreate and the case 1 upgrade path
		// run createEventsTable first, while the case 2 path relies on events already being there.
		db.execSQL("CREATE INDEX events_timestamp_index ON events (timestamp);");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		/* テーブルの生成 */
		String sql = "create table if not exists tb_ssids ("
				+ "seqno INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "info_id text,"
				+ "essid text,"
				+ "bssid text,"
				+ "level integer)";
		db.execSQL(sql);

		/* テーブルの生成 */
		sql = "create table if not exists tb_periods ("
				+ "seqno INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "info_id text,"
				+ "start integer,"
				+ "end integer)";
		db.execSQL(sql);

		/* テーブルの生成 */
		sql = "create table if not exists tb_sendInfo ("
				+ "info_id text primary key,"
				+ "start integer,"
				+ "end integer)";
		db.execSQL(sql);

		// リトライ情報用テーブル
		sql = "create table if not exists tb_retryInfo ("
				+ "info_id text primary key, "
				+ "retryaftertime integer)";
		db.execSQL(sql);

		// イベントトラッキング用のテーブル追加
		createEventsTable(db);

		// Wi-Fi 用テーブルとイベントのインデックス追加
		createWifiInTable(db);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// 旧バージョンごとに不足しているものを作成する
		switch (oldVersion) {
			// The cases fall through on purpose. From version 1, the events table, the Wi-Fi table
			// and the index are all added; from version 2, only the last two.
			case 1:
				createEventsTable(db);
				// fall through
			case 2:
				createWifiInTable(db);
				break;
			// Any other old version drops every table this helper creates and rebuilds them
			// through onCreate, which discards all stored rows.
			default :
				/* テーブルの破棄 */
				db.execSQL("drop table if exists tb_ssids");
				db.execSQL("drop table if exists tb_periods");
				db.execSQL("drop table if exists tb_sendInfo");
				db.execSQL("drop table if exists tb_retryInfo");
				db.execSQL("drop table if exists events");
				db.execSQL("drop table if exists tb_wifiIn");

				/* テーブルの再生成 */
				onCreate(db);
		}
	}

}
