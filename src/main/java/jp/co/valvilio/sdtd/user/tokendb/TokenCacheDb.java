/*
 * Stores tokens in a SQLite table, one row per tokenId, behind the TokenCache interface. Every
 * public method is synchronized on the instance and follows the same steps: get a database from
 * the one shared open helper, begin a transaction, run one query or change, and in finally end the
 * transaction and close the helper. Writes mark the transaction successful before ending it, while
 * reads never do. Failures are logged and swallowed, so callers get null, an empty or partial
 * list, or no effect instead of an exception.
 */
package jp.co.valvilio.sdtd.user.tokendb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.login.UserLog;

import java.util.ArrayList;
import java.util.List;

class TokenCacheDb implements TokenCache {

    private static final String LOG_TAG = "TokenCacheDb";

    /**
     * The version of the database.
     * Change it when implementing any change to the database schema.
     */
    private static final int TOKENCACHE_DB_VERSION = 1;
    /**
     * Used both as the table name and, in the open helper, as the database file name.
     */
    private static final String TOKENCACHE_TABLE = "user__tokencache";
    private static final String COLUMN_ID = "_id";
    private static final String COLUMN_TOKEN = "token";
    private static final String COLUMN_TOKENDATA = "tokenData";
    private static final String COLUMN_TOKENID = "tokenId";
    private static final String COLUMN_VALIDUNTIL = "validUntil";

    /**
     * Shared singleton helper; each method closes it when done, and the next call reopens the
     * database through it.
     */
    private final SQLiteOpenHelper mDbHelper;

    /**
     * The database holding the token cache.
     *
     * @param context a context used to create the database
     */
    public TokenCacheDb(Context context) {
        // Every TokenCacheDb gets the same helper, which is built with the first context ever
        // passed in.
        mDbHelper =  TokenCacheSQLiteOpenHelper.getInstance(context);
    }

    private ContentValues createContentValuesFromToken(TokenData tokenData) {
        // The _id column is left out so SQLite assigns it.
        final ContentValues values = new ContentValues();
        values.put(COLUMN_TOKENID, tokenData.getTokenId());
        values.put(COLUMN_TOKEN, tokenData.getToken());
        values.put(COLUMN_TOKENDATA, tokenData.getTokenData());
        values.put(COLUMN_VALIDUNTIL, tokenData.getValidUntil());
        return values;
    }

    private TokenData createTokenDataFromRow(final Cursor c) throws IllegalArgumentException {
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is missing. The
        // TokenData constructor throws NullPointerException if tokenId, token or tokenData is NULL
        // in the row. The calling method's catch block handles both.
        final int tokenIdIdx = c.getColumnIndexOrThrow(COLUMN_TOKENID);
        final int tokenIdx = c.getColumnIndexOrThrow(COLUMN_TOKEN);
        final int tokenDataIdx = c.getColumnIndexOrThrow(COLUMN_TOKENDATA);
        final int validUntilIdx = c.getColumnIndexOrThrow(COLUMN_VALIDUNTIL);

        return new TokenData(c.getString(tokenIdIdx), c.getString(tokenIdx),
                c.getString(tokenDataIdx), c.getLong(validUntilIdx));
    }

    @Override
    public synchronized void clearCache() {
        SQLiteDatabase db = null;

        try {
            // db stays null if opening fails, so the finally block then skips endTransaction and
            // close.
            db = mDbHelper.getWritableDatabase();
            db.beginTransaction();
            // A null where clause deletes every row of the table.
            db.delete(TOKENCACHE_TABLE, null /* all */, new String[0]);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            UserLog.logException(LOG_TAG, "Failed to delete all cached token: " + e.getMessage(), e);
        } finally {
            if (db != null) {
                db.endTransaction();
                mDbHelper.close();
            }
        }
    }

    @Override
    public synchronized List<TokenData> getAllTokens() {
        SQLiteDatabase db = null;
        Cursor c = null;
        final List<TokenData> allTokens = new ArrayList<TokenData>();
        try {
            // The read runs in a transaction that is never marked successful, so endTransaction
            // rolls back with nothing to undo.
            db = mDbHelper.getReadableDatabase();
            db.beginTransaction();
            final String[] columns = new String[]{COLUMN_TOKENID, COLUMN_TOKEN, COLUMN_TOKENDATA, COLUMN_VALIDUNTIL};
            final String[] args = new String[0];

            c = db.query(TOKENCACHE_TABLE, columns, null /* no selection */,
                    args, null /* no group by */, null /* no having */, null /* native order */, null /* no limit */);

            // If a row fails to convert, the loop stops and the exception is logged; tokens added
            // before that row are still returned.
            while (c.moveToNext()) {
                allTokens.add(createTokenDataFromRow(c));
            }
        } catch (Exception e) {
            UserLog.logException(LOG_TAG, "Failed to read all cached tokens: " + e.getMessage(), e);
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.endTransaction();
                mDbHelper.close();
            }
        }
        return allTokens;
    }

    @Override
    public synchronized TokenData getToken(String tokenId) {
        TokenData tokenData = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        try {
            db = mDbHelper.getReadableDatabase();
            db.beginTransaction();
            final String[] columns = new String[]{COLUMN_TOKENID, COLUMN_TOKEN, COLUMN_TOKENDATA, COLUMN_VALIDUNTIL};
            final String selection = COLUMN_TOKENID + " = ?";
            final String[] args = new String[]{tokenId};
            // tokenId is bound as a ? argument, and the limit "1" returns at most one row; the
            // UNIQUE constraint on tokenId means at most one exists anyway.
            c = db.query(TOKENCACHE_TABLE, columns, selection, args, null /* no group by */, null /* no having */, null /* native order */, "1" /* one row */);

            // With no match tokenData stays null, which is also the result after any failure.
            if (c.moveToFirst()) {
                tokenData = createTokenDataFromRow(c);
            }

        } catch (Exception e) {
            UserLog.logException(LOG_TAG, "Failed to read cached token: " + e.getMessage(), e);
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.endTransaction();
                mDbHelper.close();
            }
        }

        return tokenData;
    }

    @Override
    public synchronized void removeToken(String tokenId) {
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();
            db.beginTransaction();

            final String whereClause = COLUMN_TOKENID + " = ?";
            final String[] whereArgs = new String[] {tokenId};
            // Deleting an absent tokenId changes zero rows and is not an error.
            db.delete(TOKENCACHE_TABLE, whereClause, whereArgs);

            db.setTransactionSuccessful();
        } catch (Exception e) {
            UserLog.logException(LOG_TAG, "Failed to delete cached token: " + e.getMessage(), e);
        } finally {
            if (db != null) {
                db.endTransaction();
                mDbHelper.close();
            }
        }
    }

    @Override
    public synchronized void setToken(final TokenData tokenData) {
        SQLiteDatabase db = null;
        try {
            db = mDbHelper.getWritableDatabase();
            db.beginTransaction();

            // A plain insert acts as an upsert here because tokenId is declared UNIQUE ON CONFLICT
            // REPLACE. Storing a second token with the same tokenId deletes the old row and
            // inserts the new one with a fresh _id.
            db.insert(TOKENCACHE_TABLE, null /* no null column hack */, createContentValuesFromToken(tokenData));
            db.setTransactionSuccessful();
        } catch (Exception e) {
            UserLog.logException(LOG_TAG, "Failed to save cache token: " + e.getMessage(), e);
        } finally {
            if (db != null) {
                db.endTransaction();
                mDbHelper.close();
            }
        }
    }

    /**
     * Helper class for creating and updating the database schema.
     * There will be only one instance of this class for the lifetime of the app.
     */
    public static final class TokenCacheSQLiteOpenHelper extends SQLiteOpenHelper {
        /**
         * Created lazily by getInstance, which is synchronized on the class, so concurrent first
         * calls still build only one helper.
         */
        public static TokenCacheSQLiteOpenHelper sInstance;

        private TokenCacheSQLiteOpenHelper(Context context) {
            super(context, TOKENCACHE_TABLE, null /* default factory */, TOKENCACHE_DB_VERSION);
        }

        public static synchronized TokenCacheSQLiteOpenHelper getInstance(Context context) {
            if (sInstance == null) {
                sInstance = new TokenCacheSQLiteOpenHelper(context);
            }
            return sInstance;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // SQLiteOpenHelper calls onCreate when the database has no schema yet; IF NOT EXISTS
            // keeps it harmless if the table already exists.
            db.beginTransaction();
            try {
                final String cmdCreate = "CREATE TABLE IF NOT EXISTS " + TOKENCACHE_TABLE + " (" +
                        "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        "tokenId" + " TEXT UNIQUE ON CONFLICT REPLACE, " +
                        "token" + " TEXT, " +
                        "tokenData" + " TEXT, " +
                        "validUntil" + " BIGINT" +
                        ");";
                db.execSQL(cmdCreate);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // No paths
        }
    }
}
