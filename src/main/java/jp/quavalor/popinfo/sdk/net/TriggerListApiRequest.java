/*
 * Downloads the app's trigger list and rebuilds the local Wi-Fi, BLU300 and iBeacon trigger tables
 * from it. prepareRequest sends the saved Last-Modified time as If-Modified-Since, and onResponse
 * stores the new Last-Modified value. onResult skips all work when the list hash matches the
 * stored one. Otherwise it groups every watch entry by type, then clears and refills all three
 * tables in one transaction, storing the hash only after that succeeds. The preferences
 * "popinfo_last_modified_trigger_list" and "popinfo_last_trigger_list_hash" link these steps
 * across runs.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.ValuesBatchInserter;
import jp.quavalor.popinfo.sdk.device.TriggerDbHelper;
import jp.quavalor.popinfo.sdk.exception.SdkIoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TriggerListApiRequest extends ApiRequest<JSONObject> {

    public TriggerListApiRequest(Context context) {
        super(context);
    }

    @Override
    public JSONObject fetchResult(Context context) throws IOException {
        final String appId = PopinfoMetaData.getMetaString(context, "POPINFO_APP_ID");
        // Static JSON path keyed by app ID, with the popinfo ID passed as a query parameter.
        final String url = String.format(UrlHelper.resolveDomain(context, "https://static.popinfo.jp/api/3.0/trigger/list/android/%s.json?popinfo_id=%s"), appId, PopinfoPrefs.getPopinfoId(context));
        return getJson(url);
    }

    @Override
    public void onResponse(final HttpURLConnection conn) {
        super.onResponse(conn);
        long l = conn.getLastModified();
        // getLastModified gives 0 when the header is absent; returning here keeps the stored time
        // rather than overwriting it with 0.
        if (l == 0) {
        	return;
        }
        PLog.d("triggerlist lastModified :"+l);
        PopinfoPrefs.putLongPref(this.context, "popinfo_last_modified_trigger_list", l);
    }

    @Override
    public void prepareRequest(HttpURLConnection conn){
        super.prepareRequest(conn);
        final long ifModified = PopinfoPrefs.getLongPref(this.context, "popinfo_last_modified_trigger_list");
        PLog.d("triggerlist ifModified :"+ifModified);
        // A value of 0 sets no condition, so after the database failure path resets the preference
        // to 0 the next request fetches the full list.
        conn.setIfModifiedSince(ifModified);
    }

    @Override
    public void onResult(Context context, JSONObject result) throws SdkIoException {
        final ArrayList<ContentValues> wifiContentValues = new ArrayList<>();
        final ArrayList<ContentValues> blu300ContentValues = new ArrayList<>();
        final ArrayList<ContentValues> ibeaconContentValues = new ArrayList<>();

        SQLiteDatabase db = null;
        try {

            final String reqHash = result.getString("hash");
            final String lastHash = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_last_trigger_list_hash");
            // An equal hash means the tables already hold this list, so neither the database nor
            // the preferences are touched.
            if (TextUtils.equals(reqHash, lastHash)) {
                return;
            }

            // hashが異なる場合のみ解析する
            final JSONArray infos = result.getJSONArray("infos");
            for (int i = 0, len = infos.length(); i < len; i++) {
                JSONObject info = infos.getJSONObject(i);
                final long infoId = info.getLong("info_id");
                JSONArray watch = info.getJSONArray("watch");
                for (int j = 0, len2 = watch.length(); j < len2; j++) {
                    JSONObject detail = watch.getJSONObject(j);
                    final String type = detail.getString("type");
                    // A new ContentValues per watch entry, each tagged with its parent info_id, so
                    // one info can yield several rows across the tables.
                    final ContentValues setValues = new ContentValues();
                    setValues.put("info_id", infoId);

                    // Wi-Fiトリガーのパース
                    if (type.equals("WiFi")) {
                        if (detail.has("essid")) {
                            setValues.put("essid", detail.getString("essid"));
                        }
                        if (detail.has("bssid")) {
                            // BSSID is stored in lower case.
                            setValues.put("bssid", detail.getString("bssid").toLowerCase());
                        }
                        // A missing rssi is stored as -1000.
                        setValues.put("rssi", detail.has("rssi") ? detail.getInt("rssi") : -1000);
                        wifiContentValues.add(setValues);
                    }

                    // BLU300トリガーのパース
                    if (type.equals("BLU300")) {
                        // decrypt_key is required: its absence throws JSONException and aborts the
                        // whole update before the database is opened.
                        setValues.put("decrypt_key", detail.getString("decrypt_key"));
                        if (detail.has("device_id")) {
                            setValues.put("device_id", detail.getString("device_id"));
                        }
                        setValues.put("rssi", detail.has("rssi") ? detail.getInt("rssi") : -1000);
                        blu300ContentValues.add(setValues);
                    // iBeaconトリガーのパース
                    } else if (type.equals("iBeacon")) {
                        // uuid is required and stored in lower case; major and minor are optional.
                        setValues.put("uuid", detail.getString("uuid").toLowerCase());
                        if (detail.has("major")) {
                            setValues.put("major", detail.getString("major"));
                        }
                        if (detail.has("minor")) {
                            setValues.put("minor", detail.getString("minor"));
                        }
                        setValues.put("rssi", detail.has("rssi") ? detail.getInt("rssi") : -1000);
                        ibeaconContentValues.add(setValues);
                    }
                }
            }
            // トランザクション処理
            db = TriggerDbHelper.openWritable(context);

            db.beginTransaction();
            // All three tables are emptied and refilled inside the transaction; unless
            // setTransactionSuccessful is reached, endTransaction in finally rolls back to the old
            // rows.
            db.delete("wifi", null, null);
            db.delete("blu300", null, null);
            db.delete("ibeacon", null, null);

            ValuesBatchInserter.insertAll(db, "wifi", wifiContentValues);
            ValuesBatchInserter.insertAll(db, "blu300", blu300ContentValues);
            ValuesBatchInserter.insertAll(db, "ibeacon", ibeaconContentValues);

            db.setTransactionSuccessful();
            // The hash is saved only after the transaction is marked successful; the commit itself
            // happens in endTransaction in finally.
            PopinfoPrefs.putStringPref(context, "popinfo_last_trigger_list_hash", reqHash);

        } catch (SQLiteException sqle) {
            PLog.e(sqle);
            // Resets the Last-Modified time so the next request carries no condition; since the
            // hash was not saved, the same list will be applied again.
            PopinfoPrefs.putLongPref(context, "popinfo_last_modified_trigger_list", 0);
            throw new SdkIoException(sqle);
        } catch (JSONException je) {
            throw new SdkIoException(je);
        } finally {
            if (db != null) {
                db.endTransaction();
            }
        }
    }
}
