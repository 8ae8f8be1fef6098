/*
 * Downloads new messages from the users server and saves those not yet stored into the messages
 * content provider. fetchResult asks only for messages after the time saved in
 * "popinfo_last_message_time". onResult first overwrites that time with the reply's "time", then
 * inserts the list from its last entry to its first, trims storage and sets the received flag. The
 * saved time is written before any entry is parsed, so the next run starts from it even when some
 * entries were skipped.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.format.DateFormat;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import jp.quavalor.popinfo.sdk.PopinfoMessageProvider;
import jp.quavalor.popinfo.sdk.common.MessagesContract;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.exception.SdkIoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoListApiRequest extends ApiRequest<JSONObject> {
    /**
     * Sent as the trigger query parameter exactly as the caller passed it.
     */
    private String trigger;

    @Override
    public JSONObject fetchResult(Context context) throws IOException {
        final String uuid = PopinfoPrefs.getPopinfoId(context);
        final String lastTime = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_last_message_time");
        final float density = context.getResources().getDisplayMetrics().density;

        // The density float is formatted with %s, e.g. 2.0f gives "2.0"; trigger is inserted
        // without URL encoding, and a null trigger gives "null".
        String url = String.format(UrlHelper.resolveDomain(context, "https://users.popinfo.jp/api/3.0/info/list/android/%s/?density=%s&trigger=%s"), uuid, density, trigger);

        // 前回取得時刻以降のメッセージのみ取得する
        if (lastTime != null) {
        	// On the first run no time is saved, so the full list is requested.
        	url = url + "&time_from=" + lastTime;
        }
        return getJson(url);
    }

    public InfoListApiRequest(final Context context, final String trg) {
        super(context);
        this.trigger = trg;
    }

    @Override
    public void onResult(Context context, JSONObject result) throws SdkIoException {
        try {
        	// Saved before "info_list" is read, so if that key is missing the time still advances
        	// and the JSONException surfaces as SdkIoException.
        	PopinfoPrefs.putStringPref(context, "popinfo_last_message_time", result.getString("time"));

            final JSONArray infoList = result.getJSONArray("info_list");
            if (infoList == null || infoList.length() == 0) {
                return;
            }

            final ContentResolver resolver = context.getContentResolver();
            // One ContentValues is reused for every entry; clearing it in finally keeps fields of
            // one entry out of the next.
            final ContentValues val = new ContentValues();
            final SimpleDateFormat fmt = (SimpleDateFormat) DateFormat.getDateFormat(context);
            // Server times are parsed in this fixed pattern as Tokyo wall-clock time, whatever the
            // device time zone is.
            fmt.applyPattern("yyyy/MM/dd HH:mm:ss");
            fmt.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
            // Walks from the last index down to 0, so rows are inserted in reverse of the server's
            // order.
            for (int i = infoList.length() - 1; i >= 0; i--) {
                try {
                    JSONObject message = infoList.getJSONObject(i);
                    val.put("_id", message.getString("id"));
                    val.put("type", message.getString("type"));
                    val.put("test", message.getString("test"));
                    val.put("shop", message.getString("shop"));
                    val.put("icon", message.getString("icon"));
                    val.put("title", message.getString("title"));
                    val.put("content_type", message.getString("content-type"));
                    val.put("content", message.getString("content"));
                    // url and category are optional and become "" when absent; any missing
                    // getString field makes the whole entry skip.
                    val.put("url", message.optString("url"));
                    val.put("sent", fmt.parse(message.getString("time")).getTime());
                    val.put("category", message.optString("category"));

                    // 未登録のメッセージのみ追加する
                    String selectionStr = "_id = ?";
                    String[] selectionArgs = new String[] { message.getString("id") };

                    // Duplicate check by "_id": a message already stored keeps its read and
                    // visible values. If query returns null, the entry is not inserted.
                    Cursor duplchk = context.getContentResolver().query(MessagesContract.getMessagesUri(context), null, selectionStr, selectionArgs, null);
                    if(duplchk != null){
                        if(!duplchk.moveToFirst()){
                            // New rows start unread and visible.
                            val.put("read", 0);
                            val.put("visible", 1);
                            resolver.insert(MessagesContract.getMessagesUri(context), val);
                        }
                        duplchk.close();
                    }
                } catch (JSONException | ParseException e) {
                    // A malformed message is skipped; the rest of the list is still stored.
                    PLog.e(e);
                } finally {
                    val.clear();
                }
            }
            // 保存件数の上限を超えた分を削除させる。
            PopinfoMessageProvider.limitMessages(context);
            //メッセージ受け取りフラグ立てる
            PopinfoPrefs.setMessagesReceived(context, true);

        } catch (JSONException e) {
            throw new SdkIoException(e);
        }
    }

}
