/*
 * Inserts a list of ContentValues rows into one table with insertOrThrow, so the first failing row
 * throws. When no transaction is active and there are at least two rows, it wraps them in its own
 * transaction, so a failure rolls back the earlier rows of the batch. Inside a caller's
 * transaction, or for zero or one row, rows go straight through and any rollback is left to the
 * caller.
 */
package jp.quavalor.popinfo.sdk.common;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.Iterator;
import java.util.List;

public final class ValuesBatchInserter {
    public ValuesBatchInserter() {
    }

    public static void insertAll(SQLiteDatabase db, String table, List<ContentValues> values) {
        // Only open an own transaction when none is active and there is more than one row
        if (db.inTransaction() || values.size() <= 1) {
            Iterator<ContentValues> iterator = values.iterator();

            while(iterator.hasNext()) {
                ContentValues contentValues = iterator.next();
                db.insertOrThrow(table, null, contentValues);
            }

        } else {
            db.beginTransaction();

            try {
                Iterator<ContentValues> iterator = values.iterator();

                while(iterator.hasNext()) {
                    ContentValues contentValues = iterator.next();
                    db.insertOrThrow(table, null, contentValues);
                }

                // Skipped if an insert throws, so endTransaction rolls back every row in the
                // batch; for example, with three rows and a failure on the second, the first is
                // undone as well.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        }
    }
}
