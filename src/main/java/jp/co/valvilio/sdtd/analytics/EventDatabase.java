/*
 * Stores queued analytics events as strings in one SQLite table, reached through the getInstance
 * singleton. When the file is absent, the constructor creates the file and table itself, since
 * onCreate and onUpgrade are empty, and then keeps one writable connection in database.
 * readPendingEvents returns up to the first 16 stored parameter strings in cursor order, or null
 * when there are none or the query fails.
 */
package jp.co.valvilio.sdtd.analytics;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;

public final class EventDatabase extends SQLiteOpenHelper {

    public Context context;
    public String databaseName;
    public SQLiteDatabase database;
    public static EventDatabase INSTANCE;

    private static final String TABLE_CREATE = "CREATE TABLE IF NOT EXISTS rakuten_analytics (_id INTEGER PRIMARY KEY, parameters VARCHAR);";

    public EventDatabase(Context aContext, String aDatabaseName) {
        super(aContext, aDatabaseName, null, 1);

        context = aContext;
        databaseName = aDatabaseName;

        // Create the table only if the database file does not exist yet
        File databaseFile = context.getDatabasePath(databaseName);
        // The file check must run before getWritableDatabase, which would otherwise create a file
        // without the table, because onCreate does nothing.
        if (!databaseFile.exists()) {
            // Create
            database = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
            database.execSQL(TABLE_CREATE);
            database.close();
        }

        // Makes one retry after closing any earlier connection; a second SQLException propagates
        // to the caller.
        try {
            database = getWritableDatabase();
        } catch (SQLException e) {
            // Close the original database connection
            if (database != null) {
                database.close();
            }

            // Try once more to get a database connection
            database = getWritableDatabase();
        }
    }

    /**
     * The first call fixes both the context and the name. stagingMode is read only then, so it
     * must be set before that first call, which initialize makes; later calls ignore their
     * argument.
     */
    public static EventDatabase getInstance(Context aContext) {
        synchronized (EventDatabase.class) {
            if (INSTANCE == null) {
                INSTANCE = new EventDatabase(aContext, AnalyticsConfig.INSTANCE.stagingMode ? "database_analytics_stg" : "database_analytics");
                new StringBuilder("new DB object created  ").append(INSTANCE);
            }
        }

        return INSTANCE;
    }

    public final ArrayList<String> readPendingEvents() {
        ArrayList<String> eventArrayList = new ArrayList<String>();
        Cursor cursor;

        try {
            cursor = database.query("rakuten_analytics", null, null, null, null, null, null);
        } catch (SQLException e) {
            return null;
        }

        new StringBuilder("Records Size: ").append(cursor.getCount());

        // read at most 16 events
        if (cursor.getCount() > 16) {
            // With more than 16 rows, the loop stops after position 15, so 20 rows give 16
            // strings. With exactly 16 rows, the next branch reads all of them.
            while (cursor.moveToNext()) {
                eventArrayList.add(cursor.getString(cursor.getColumnIndex("parameters")));
                if (cursor.getPosition() >= 15) {
                    break;
                }
            }
        } else if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                eventArrayList.add(cursor.getString(cursor.getColumnIndex("parameters")));
            }
        } else {
            // An empty table gives null rather than an empty list, so callers must check for null.
            cursor.close();
            return null;
        }

        cursor.close();

        return eventArrayList;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
