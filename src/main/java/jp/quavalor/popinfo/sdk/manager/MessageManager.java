/*
 * Reads and updates locally stored messages through the content provider at the MessagesContract
 * messages URI, and wraps two server requests. queryMessages builds the SQL selection and sort
 * order shared by the cursor and list readers. getMessages and getMessage copy cursor columns into
 * PopinfoMessage objects and close their cursors in finally blocks. Read and visibility changes
 * are delegated to PopinfoMessageProvider.
 */
package jp.quavalor.popinfo.sdk.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jp.quavalor.popinfo.sdk.Popinfo;
import jp.quavalor.popinfo.sdk.PopinfoMessageProvider;
import jp.quavalor.popinfo.sdk.common.MessagesContract;
import jp.quavalor.popinfo.sdk.data.PopinfoMessage;
import jp.quavalor.popinfo.sdk.net.InfoListApiRequest;

import org.json.JSONArray;
import org.json.JSONException;

public final class MessageManager {

    /**
     * Builds the selection from two optional filters joined by " and ": a category IN list with
     * each name escaped by sqlEscapeString, and visible='1'. For example, categories {"a","b"}
     * with onlyVisible gives category IN ('a','b') and visible='1', and no filters pass a null
     * selection that matches every row. Rows are always ordered by sent descending; limitResult
     * appends a LIMIT from getMessagesNum to the sort clause, because the query call has no
     * separate limit argument. The caller owns the returned cursor, which may be null, and must
     * close it.
     */
    public static Cursor queryMessages(Context context, String[] categories, boolean onlyVisible,
            boolean limitResult) {
        Uri uri = MessagesContract.getMessagesUri(context);
        String selection = null;
        if (categories != null) {
            StringBuilder builder = new StringBuilder();
            builder.append("category IN (");
            for (int i = 0; i < categories.length; ++i) {
                builder.append(DatabaseUtils.sqlEscapeString(categories[i]));
                if (i < categories.length - 1) {
                    builder.append(",");
                }
            }
            selection = builder.append(")").toString();
        }

        if (onlyVisible) {
            StringBuilder builder = new StringBuilder();
            builder.append(selection != null ? selection + " and " : "")
                    .append("visible=")
                    .append(DatabaseUtils.sqlEscapeString("1"));
            selection = builder.toString();
        }

        String order = "sent DESC";
        if (limitResult) {
            StringBuilder builder = new StringBuilder();
            builder.append(order)
                    .append(" LIMIT ")
                    .append(PopinfoSettingsManager.getMessagesNum(context));
            order = builder.toString();
        }

        ContentResolver resolver = context.getContentResolver();
        return resolver.query(uri, null, selection, null, order);
    }

    public static Cursor queryMessageCursor(Context context, boolean limitResult) {
        return queryMessages(context, null, false, limitResult);
    }

    /**
     * Copies every row into a PopinfoMessage; test is true only for the stored text "true", while
     * read and visible are true only for the integer 1. A null cursor yields an empty list, and
     * the finally block closes the cursor even if a column read throws.
     */
    public static List<PopinfoMessage> getMessages(Context context, String[] categories,
            boolean limitResult) {
        Cursor cursor = queryMessages(context, categories, false, limitResult);
        List<PopinfoMessage> messages = new ArrayList<>();
        if (cursor == null) {
            return messages;
        }

        try {
            while (cursor.moveToNext()) {
                PopinfoMessage message = new PopinfoMessage();
                message.id = cursor.getLong(cursor.getColumnIndex("_id"));
                message.type = cursor.getString(cursor.getColumnIndex("type"));
                String test = cursor.getString(cursor.getColumnIndex("test"));
                message.test = "true".equals(test);
                message.shop = cursor.getString(cursor.getColumnIndex("shop"));
                message.icon = cursor.getString(cursor.getColumnIndex("icon"));
                message.title = cursor.getString(cursor.getColumnIndex("title"));
                message.contentType = cursor.getString(
                        cursor.getColumnIndex("content_type"));
                message.content = cursor.getString(
                        cursor.getColumnIndex("content"));
                message.url = cursor.getString(cursor.getColumnIndex("url"));
                message.sentTime = cursor.getLong(cursor.getColumnIndex("sent"));
                message.category = cursor.getString(
                        cursor.getColumnIndex("category"));
                message.read = cursor.getInt(cursor.getColumnIndex("read")) == 1;
                message.visible = cursor.getInt(
                        cursor.getColumnIndex("visible")) == 1;
                message.created = cursor.getLong(
                        cursor.getColumnIndex("created"));
                messages.add(message);
            }
        } finally {
            cursor.close();
        }

        return messages;
    }

    public static List<PopinfoMessage> getAllMessages(Context context, boolean limitResult) {
        return getMessages(context, null, limitResult);
    }

    /**
     * Looks up one row by _id and fills only the id and display fields; type, test, read, visible
     * and created are not set. Returns null when the query gives no cursor or no row matches.
     */
    public static PopinfoMessage getMessage(Context context, long messageId) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(
                MessagesContract.getMessagesUri(context),
                null,
                "_id = " + messageId,
                null,
                null);
        if (cursor == null) {
            return null;
        }

        try {
            if (cursor.moveToFirst()) {
                PopinfoMessage message = new PopinfoMessage();
                message.id = messageId;
                message.icon = cursor.getString(cursor.getColumnIndex("icon"));
                message.shop = cursor.getString(cursor.getColumnIndex("shop"));
                message.title = cursor.getString(cursor.getColumnIndex("title"));
                message.contentType = cursor.getString(
                        cursor.getColumnIndex("content_type"));
                message.content = cursor.getString(
                        cursor.getColumnIndex("content"));
                message.url = cursor.getString(cursor.getColumnIndex("url"));
                message.category = cursor.getString(
                        cursor.getColumnIndex("category"));
                message.sentTime = cursor.getLong(cursor.getColumnIndex("sent"));
                return message;
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Returns the url column of the row with this _id, or null when no cursor or no row comes
     * back; a stored null url also yields null.
     */
    public static String getMessageUrl(Context context, long messageId) {
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(
                MessagesContract.getMessagesUri(context),
                null,
                "_id = " + messageId,
                null,
                null);
        if (cursor == null) {
            return null;
        }

        try {
            if (cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndex("url"));
            }
            return null;
        } finally {
            cursor.close();
        }
    }

    /**
     * Delegates to PopinfoMessageProvider.updateReadFlag with the id as a string and 1 as the read
     * value.
     */
    public static boolean markAsRead(Context context, long messageId) {
        return PopinfoMessageProvider.updateReadFlag(context, String.valueOf(messageId), 1);
    }

    /**
     * Returns -1, not 0, when there is no popinfo id or PopinfoManager reports the SDK inactive,
     * which lets callers tell that case apart from having no unread messages. Otherwise it counts
     * rows with read=0 regardless of visibility or category, and a null cursor counts as 0.
     */
    public static int getUnreadCount(Context context) {
        if (TextUtils.isEmpty(Popinfo.getPopinfoId(context))
                || !PopinfoManager.isPopinfoActive(context)) {
            return -1;
        }

        int count;
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = resolver.query(
                MessagesContract.getMessagesUri(context),
                null,
                "read=0",
                null,
                null);
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        } else {
            count = 0;
        }
        return count;
    }

    /**
     * Calls fetchInfoList with action "getUrl" first and returns null if that fails; the returned
     * array is not read, and the URL comes from the local row through getMessageUrl once the
     * request has succeeded.
     */
    public static String getUrlForMessage(Context context, long messageId) {
        JSONArray result = fetchInfoList(context, "getUrl");
        if (result == null) {
            return null;
        }
        return getMessageUrl(context, messageId);
    }

    /**
     * Returns the info_list array from the InfoListApiRequest response for the given action, or
     * null on an IOException or JSONException, including a missing info_list, since getJSONArray
     * throws then.
     */
    public static JSONArray fetchInfoList(Context context, String action) {
        try {
            InfoListApiRequest request = new InfoListApiRequest(context, action);
            return request.execute().getJSONArray("info_list");
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Converts the flags to 1 or 0, so {true,false} becomes {1,0}, and passes them with the cursor
     * to PopinfoMessageProvider.updateVisible, whose result is returned. A null or empty array
     * returns false without calling the provider.
     */
    public static boolean updateVisibility(Context context, Cursor cursor, boolean[] visibilities) {
        if (visibilities == null || visibilities.length == 0) {
            return false;
        }

        int[] visibilityValues = new int[visibilities.length];
        for (int i = 0; i < visibilities.length; ++i) {
            visibilityValues[i] = visibilities[i] ? 1 : 0;
        }
        return PopinfoMessageProvider.updateVisible(context, cursor, visibilityValues);
    }
}
