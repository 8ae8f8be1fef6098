/*
 * Stores messages in a SQLite table and exposes them through a content provider whose authority is
 * the app's package name plus .popinfo. Two URI shapes are accepted: the whole messages collection
 * and a single row by numeric id. query, delete and update restrict the single-row case by
 * prefixing an _id condition, while insert accepts only the collection form. Every change notifies
 * the content resolver, and query cursors register for those notifications so that observers
 * reload. Static helpers go through the resolver to trim each category to a configured count and
 * to update the read and visible flags.
 */
package jp.quavalor.popinfo.sdk;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import jp.quavalor.popinfo.sdk.common.MessagesContract;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.manager.PopinfoSettingsManager;

/**
 * A ContentProvider holding messages, capable of manipulating messages.
 */
public final class PopinfoMessageProvider extends ContentProvider {
    /**
     * Creates the messages table and migrates older schemas one column at a time. Whenever a step
     * fails, it falls back to dropping and rebuilding the table.
     */
    public static class DatabaseHelper extends SQLiteOpenHelper {
        private static final String DATABASE_NAME = "popinfo.db";
        private static final int DATABASE_VERSION = 5;

        public DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * All stored messages are dropped and the table is rebuilt with the current schema, so
         * every column the add helpers would create already exists afterwards.
         */
        private void recreateTable(SQLiteDatabase db) {
            db.execSQL("DROP TABLE IF EXISTS messages");
            onCreate(db);
        }

        /**
         * Each add helper returns true on success. On failure it logs, rebuilds the table itself
         * and returns false, so the || chains in onUpgrade stop adding further columns.
         */
        private boolean addCategoryColumn(SQLiteDatabase db) {
            try {
                db.execSQL("ALTER TABLE messages ADD COLUMN category TEXT DEFAULT ''");
                return true;
            } catch (final Exception e) {
                PLog.e(e);
                recreateTable(db);
            }
            return false;
        }

        private boolean addReadColumn(SQLiteDatabase db) {
            try {
                // Rows stored before this column existed get read set to 1.
                db.execSQL("ALTER TABLE messages ADD COLUMN read INTEGER DEFAULT 1");
                return true;
            } catch (final Exception e) {
                PLog.e(e);
                recreateTable(db);
            }
            return false;
        }

        private boolean addVisibleColumn(SQLiteDatabase db) {
            try {
                // Rows stored earlier get visible = 1, which the list adapter treats as visible
                // because any nonzero value counts.
                db.execSQL("ALTER TABLE messages ADD COLUMN visible INTEGER DEFAULT 1");
                return true;
            } catch (final Exception e) {
                PLog.e(e);
                recreateTable(db);
            }
            return false;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE messages"
                    + " (_id INTEGER PRIMARY KEY,"
                    + "type TEXT,"
                    + "test INTEGER,"
                    + "shop TEXT,"
                    + "icon TEXT," + "title TEXT,"
                    + "content_type TEXT,"
                    + "content TEXT,"
                    + "url TEXT," + "sent INTEGER,"
                    + "category TEXT," + "created INTEGER,"   //一応作成日時は残す
                    + "read INTEGER,"         //既読フラグ
                    + "visible INTEGER);");  //メッセージ表示状態
            
            // The descending index on sent serves the default sent DESC ordering in query and the
            // per-category subquery in limitMessages.
            db.execSQL("CREATE INDEX messages_sent_index ON messages (sent DESC);");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            boolean recreated = false;
            // Each case adds the columns introduced after that version; for example, from version
            // 3 only read and visible are added.
            switch (oldVersion) {

                case 1:
                    PLog.w("Upgrading database from version " + oldVersion + " to " + newVersion);
                    // The three columns are added in one transaction, so if any of them fails,
                    // none is kept. The case still goes on to the later columns.
                    db.beginTransaction();
                    try {
                        db.execSQL("ALTER TABLE messages ADD COLUMN type TEXT");
                        db.execSQL("ALTER TABLE messages ADD COLUMN test INTEGER");
                        db.execSQL("ALTER TABLE messages ADD COLUMN content_type TEXT");
                        db.setTransactionSuccessful();
                    } catch (final Exception e) {
                        PLog.e(e);
                    } finally {
                        db.endTransaction();
                    }
                    if (!addCategoryColumn(db) || !addReadColumn(db) || !addVisibleColumn(db)) {
                        recreated = true;
                    }
                    break;
                case 2:
                    if (!addCategoryColumn(db) || !addReadColumn(db) || !addVisibleColumn(db)) {
                        recreated = true;
                    }
                    break;
                case 3:
                    if (!addReadColumn(db) || !addVisibleColumn(db)) {
                        recreated = true;
                    }
                    break;
                case 4:
                    if (!addVisibleColumn(db)) {
                        recreated = true;
                    }
                    break;
                // Any version not listed is not migrated, and all rows are dropped.
                default:
                    PLog.w("Upgrading database from version " + oldVersion + " to " + newVersion
                            + ", which will destroy all old data");
                    recreated = true;
            }
            // This ensures the table ends up in the current schema when migration could not finish
            // step by step.
            if (recreated) {
                recreateTable(db);
            }
        }
    }

    private DatabaseHelper databaseHelper;

    /**
     * The matcher is static, so it is built once per process from the package name of the first
     * provider instance that needs it.
     */
    private static UriMatcher uriMatcher;

    private UriMatcher getUriMatcher() {
        if (PopinfoMessageProvider.uriMatcher == null) {
            final String authority = getContext().getPackageName() + ".popinfo";
            PopinfoMessageProvider.uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
            // Code 1 matches the whole table and code 2 matches a single row such as messages/42,
            // whose last segment must be numeric.
            PopinfoMessageProvider.uriMatcher.addURI(authority, "messages", 1);
            PopinfoMessageProvider.uriMatcher.addURI(authority, "messages/#", 2);
        }
        return PopinfoMessageProvider.uriMatcher;
    }

    @Override
    public boolean onCreate() {
        databaseHelper = new DatabaseHelper(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        // 引数のURIをチェック
        switch (getUriMatcher().match(uri)) {
            case 1:
                builder.setTables("messages");
                break;
            case 2:
                builder.setTables("messages");
                // For messages/42 the path segments are messages and 42, so _id=42 is added
                // alongside any caller selection.
                builder.appendWhere(BaseColumns._ID + "=" + uri.getPathSegments().get(1));
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Get the database and run the query
        final SQLiteDatabase database = databaseHelper.getReadableDatabase();
        String orderBy;
        // Without an explicit order, the newest messages come first.
        if (TextUtils.isEmpty(sortOrder)) {
            orderBy = "sent DESC";
        } else {
            orderBy = sortOrder;
        }

        // Run the query
        final Cursor c = builder.query(database, projection, selection, selectionArgs, null, null, orderBy);
        // The cursor is registered for change notifications on this URI, which insert, update and
        // delete fire.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri url) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // 引数のURIをチェック
        if (getUriMatcher().match(uri) != 1) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // 引数のvaluesをチェック
        ContentValues insertValues;
        // The caller's values are copied so a default created time can be added without altering
        // them.
        if (values != null) {
            insertValues = new ContentValues(values);
        } else {
            insertValues = new ContentValues();
        }

        // 必須項目のデフォルト値をセット
        final Long now = Long.valueOf(System.currentTimeMillis());    // 日時
        if (!insertValues.containsKey("created")) {
            insertValues.put("created", now);
        }

        // Get the database and run the query

        final SQLiteDatabase database = databaseHelper.getWritableDatabase();
        // replace overwrites a row whose _id already exists instead of failing. shop is the
        // null-column hack, so an empty value set still produces a valid statement.
        final long rowId = database.replace("messages", "shop", insertValues);

        // replace returns -1 on error, which is reported here as an SQLException.
        if (rowId < 0) {
            throw new SQLException("Failed to insert row into " + uri);
        }

        // Notify all views that the data set has changed.
        final Uri noteUri = ContentUris.withAppendedId(MessagesContract.getMessagesUri(getContext()), rowId);
        getContext().getContentResolver().notifyChange(noteUri, null);
        return noteUri;
    }

    @Override
    public int delete(Uri uri, String where, String[] whereArgs) {
        // Get the database and run the query
        final SQLiteDatabase database = databaseHelper.getWritableDatabase();
        String finalWhere;
        // 引数のURIをチェック
        switch (getUriMatcher().match(uri)) {
            case 1:
                // On the collection URI a null where deletes every row.
                finalWhere = where;
                break;
            case 2:
                // The id condition is joined with AND and the caller's where is parenthesised, so
                // an OR inside it cannot reach other rows; for example, messages/7 with read=0
                // becomes _id=7 AND (read=0).
                finalWhere = BaseColumns._ID + "=" + uri.getPathSegments().get(1);
                finalWhere += !TextUtils.isEmpty(where) ? " AND (" + where + ")" : "";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        final int count = database.delete("messages", finalWhere, whereArgs);
        // Notify all views that the data set has changed.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String where, final String[] whereArgs) {

        // Get the database and run the query
        final SQLiteDatabase database = databaseHelper.getWritableDatabase();
        String finalWhere;
        // 引数のURIをチェック
        switch (getUriMatcher().match(uri)) {
            case 1:
                finalWhere = where;
                break;
            case 2:
                // The same single-row restriction applies as in delete.
                finalWhere = BaseColumns._ID + "=" + uri.getPathSegments().get(1);
                finalWhere += !TextUtils.isEmpty(where) ? " AND (" + where + ")" : "";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        final int updated = database.update("messages", values, finalWhere, whereArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return updated;
    }


    /**
     * 指定した種別の最近のメッセージ指定された件数分情報だけを残す
     * @param context
     */
    public static void limitMessages(Context context) {
        //メッセージテーブルにある種別一覧スキャン
        Cursor cursor = context.getContentResolver().query(MessagesContract.getMessagesUri(context), new String[]{"DISTINCT category"}, null, null, null);
        // If the category query returns null, the failure is logged and nothing is trimmed.
        if (cursor == null) {
            PLog.e("limitMessages() failed. (Cursor is null)");
            return;
        }

        // For an empty table there is nothing to trim, and the cursor is only closed.
        if (!cursor.moveToFirst()) {
            //テーブルに何も存在しない場合は処理なし
        } else {
            //テーブルのすべての異なるカテゴリ毎に処理
            for (int i = 0; i < cursor.getCount(); i++) {
                String category = String.valueOf(cursor.getString(0));
                // Rows in this category are deleted when their sent time is at or below the sent
                // of the (N+1)th newest row, where N is the configured message count. For example,
                // with N=3 and sent values 50, 40, 30, 20, 10, OFFSET 3 selects 20, so 20 and 10
                // are deleted and three rows remain. With N or fewer rows the subquery yields
                // NULL, the comparison is never true and nothing is deleted.
                String where = String.format("%s=? AND %s <= (SELECT %s FROM %s WHERE %s=? ORDER BY %s DESC LIMIT 1 OFFSET %d)",
                        "category",
                        "sent",
                        "sent",
                        "messages",
                        "category",
                        "sent",
                        PopinfoSettingsManager.getMessagesNum(context));

                // The category is bound twice, once for the outer condition and once for the inner
                // one, and the delete goes through the resolver so observers are notified.
                context.getContentResolver().delete(MessagesContract.getMessagesUri(context), where, new String[]{category, category});
                cursor.moveToNext();
            }
        }

        cursor.close();
    }

    
    /**
     * メッセージの既読・未読を設定します
     */
    public static boolean updateReadFlag(Context context, String id, int readFlag) {
        PLog.d("<MessageProvider> updateReadFlag()");

        String[] args = new String[1];
    	args[0] = id;
        ContentResolver cr = context.getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("read", readFlag);
        // The read column of the row whose _id equals id is written through the resolver, so the
        // provider's change notification reaches observers.
        cr.update(MessagesContract.getMessagesUri(context),cv,BaseColumns._ID+"=?",args);
        return false;
    }

    /**
     * 表示対象フラグをDBに書き込みします
     * @param context
     * @param cursor 現在保持しているカーソル
     * @param newVisible 全項目のVisibleフラグ
     * @return 引数が有効で書き込みを行った場合true
     */
    public static boolean updateVisible(Context context, Cursor cursor, int[] newVisible) {
        PLog.d("<MessageProvider> updateVisible()");
        // One flag is required per cursor row, indexed by cursor position; anything else writes
        // nothing and returns false.
        if(cursor==null || cursor.getCount()==0 || newVisible==null || newVisible.length!=cursor.getCount()){
    		return false;
        }
        
        String[] args = new String[1];
        int position = cursor.getPosition();
        cursor.moveToFirst();
        do{
        	//もし現在読み込まれたカーソルの情報と新しく渡された情報が異なるときだけ、更新を実行する
        	if(cursor.getLong(cursor.getColumnIndex("visible"))!=newVisible[cursor.getPosition()]){
            	long id = cursor.getLong(cursor.getColumnIndex(BaseColumns._ID));
            	args[0] = String.valueOf(id);
                ContentResolver cr = context.getContentResolver();
                ContentValues cv = new ContentValues();
                cv.put("visible", newVisible[cursor.getPosition()]);
                cr.update(MessagesContract.getMessagesUri(context),cv,BaseColumns._ID+"=?",args);
        	}
        }while(cursor.moveToNext());
        // The caller's cursor position is restored after the full scan.
        cursor.moveToPosition(position);
        
        return true;
    }
}
