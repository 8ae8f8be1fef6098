/*
 * Reports detected trigger events to the users server and records the server's result per info ID.
 * The constructor builds the payload from a map of info ID to Beacon, one trigger per map entry
 * with the beacon's toJson as "event", plus a timestamp from getTimestamp. fetchResult posts it
 * under the app ID and the stored popinfo ID. onResult writes each "processed" item into the
 * "sent" or "do_not_retry" table of the trigger database in one transaction.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.device.Beacon;
import jp.quavalor.popinfo.sdk.device.TriggerDbHelper;
import jp.quavalor.popinfo.sdk.exception.SdkIoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TriggerSendApiRequest extends ApiRequest<JSONObject> {
    private JSONObject payload;

    public TriggerSendApiRequest(Context context, HashMap<Long, Beacon> targetBeacons) throws JSONException {
        super(context);
        payload = new JSONObject();
        final JSONArray triggers = new JSONArray();
        // HashMap iteration order is unspecified, so the order of triggers in the array is
        // arbitrary; an empty map yields an empty array.
        for(Map.Entry<Long, Beacon> entry: targetBeacons.entrySet()) {
        	JSONObject trigger = new JSONObject();
        	trigger.put("info_id", entry.getKey());
        	trigger.put("event", entry.getValue().toJson());
        	triggers.put(trigger);
        }
        payload.put("triggers", triggers);
        payload.put("timestamp", getTimestamp());
    }

    @Override
    public synchronized JSONObject fetchResult(Context context) throws IOException {
        final String appId = PopinfoMetaData.getMetaString(context, "POPINFO_APP_ID");
        final String uuid = PopinfoPrefs.getPopinfoId(context);
        return postJson(String.format(UrlHelper.resolveDomain(context,"https://users.popinfo.jp/api/3.0/trigger/send/android/%s/%s/"), appId, uuid), payload);
    }

    @Override
    public void onResult(Context context, JSONObject result) throws SdkIoException {
        SQLiteDatabase db = null;
        try {
            db = TriggerDbHelper.openWritable(context);

            db.beginTransaction();
            ContentValues values;
            // {"processed": [{"info_id": 10, "status": "sent"}, {"info_id": 11, "status": "do_not_retry", "interval": 3600}]}
            final JSONArray processed = result.getJSONArray("processed");
            for (int i = 0, len = processed.length(); i < len; i++) {
                final JSONObject _response = processed.getJSONObject(i);
                values = new ContentValues();
                values.put("info_id", _response.getLong("info_id"));

                final String status = _response.getString("status");
                // Statuses other than "sent" and "do_not_retry" are ignored.
                if ("sent".equals(status)) {
                    // 送信済
                    db.replaceOrThrow("sent", null, values);
                } else if ("do_not_retry".equals(status)) {
                    // 再送しない期間を記録する
                    final long now = System.currentTimeMillis();
                    values.put("start", now);
                    // interval is taken as seconds and multiplied as a long, so there is no int
                    // overflow; e.g. 3600 gives now + 3,600,000 ms, one hour.
                    values.put("end", now + _response.getInt("interval") * 1000L);
                    db.replaceOrThrow("do_not_retry", null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLiteException sqle) {
            // A database error is logged and not rethrown; endTransaction in finally then rolls
            // back every row from this reply.
            PLog.e(sqle);
        } catch (JSONException e) {
            throw new SdkIoException(e);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }
}
