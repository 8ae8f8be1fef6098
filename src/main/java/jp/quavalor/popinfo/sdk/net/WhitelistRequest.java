/*
 * Fetches the app's whitelist of radio identifiers and mirrors it into the event database's
 * "whitelist" table. fetchResult GETs the JSON, while prepareRequest and onResponse carry
 * Last-Modified through the "popinfo_last_modified_white_list" preference. onResult skips all work
 * when the reply's hash matches the last stored one. Otherwise it builds rows for the known types,
 * replaces the table in one transaction and records the new hash.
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
import jp.quavalor.popinfo.sdk.event.EventDbHelper;
import jp.quavalor.popinfo.sdk.exception.SdkIoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WhitelistRequest extends ApiRequest<JSONObject> {

  public WhitelistRequest(Context context) {
    super(context);
  }

  @Override
  public void onResult(Context context, JSONObject result) throws SdkIoException {
    ArrayList<ContentValues> whiteList = new ArrayList<ContentValues>();
    String hash;

    try {
      hash = result.getString("hash");

      String oldHash = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_last_whitelist_hash");
      // TextUtils.equals treats null versus text as different, so a first run with no stored hash
      // always proceeds.
      if(TextUtils.equals(hash, oldHash)){
        return;
      }

      JSONArray array = result.getJSONArray("whitelist");
      int size = array.length();
      for (int i = 0 ; i < size ; i++) {
        JSONObject item = array.getJSONObject(i);
        String type = item.getString("type");
        ContentValues values = new ContentValues();

        String name_type;

        // The key is the name, an underscore and the type. BSSID and iBeacon names are lowercased
        // first, so name AA:BB of type BSSID becomes aa:bb_BSSID, while ESSID and BLU300 names
        // keep their case.
        if (type.equals("BSSID") || type.equals("iBeacon")) {
          name_type = item.getString("name").toLowerCase() + "_" + type;

        } else if (type.equals("ESSID") || type.equals("BLU300")) {
          name_type = item.getString("name") + "_" + type;

        } else {
          // Entries of any other type are dropped without error.
          continue;
        }

        values.put("name_type", name_type);
        values.put("rssi",  item.getInt("rssi"));
        values.put("rssi_out",  item.getInt("rssi_out"));
        whiteList.add(values);

      }

    } catch (JSONException e) {
      throw new SdkIoException(e);
    }

    SQLiteDatabase eventDb = null;

    try {
      eventDb = EventDbHelper.openWritable(context);
      eventDb.beginTransaction();
      // Clears the table first so entries removed on the server disappear. Because this runs
      // inside the transaction, a failure keeps the old rows.
      eventDb.delete("whitelist", null, null);
      ValuesBatchInserter.insertAll(eventDb, "whitelist", whiteList);
      eventDb.setTransactionSuccessful();

      // The hash is stored only after the rows were written, so a failed write makes the next call
      // rebuild the table even when the hash is unchanged.
      PopinfoPrefs.putStringPref(context, "popinfo_last_whitelist_hash", hash);
    } catch (SQLiteException exception) {
      PLog.e(exception);
      // Zeroes the saved Last-Modified so the next request is not narrowed by a time whose data
      // never reached the database.
      PopinfoPrefs.putLongPref(context, "popinfo_last_modified_white_list", 0);
      throw new SdkIoException(exception);
    } finally {
      if (eventDb != null) {
        eventDb.endTransaction();
      }
    }
  }

  @Override
  public JSONObject fetchResult(Context context) throws IOException {
    String appId = PopinfoMetaData.getMetaString(context, "POPINFO_APP_ID");
    String url = UrlHelper.resolveDomain(context,
        "https://static.api-host.example/api/3.0/event/whitelist/android/%s.json?popinfo_id=%s");
    String isLmtOrNull = PopinfoPrefs.getPopinfoId(context);
    url = String.format(url, appId, isLmtOrNull);
    JSONObject obj = getJson(url);
    return obj;
  }

  @Override
  public void onResponse(HttpURLConnection connection) {
    super.onResponse(connection);

    // Runs on a 200 reply before the body is read. A missing header yields 0 and keeps the stored
    // time.
    long lastModified = connection.getLastModified();

    if(lastModified==0) {
      return;
    }

    PLog.d("whitelist lastModified :"+lastModified);

    PopinfoPrefs.putLongPref(context, "popinfo_last_modified_white_list", lastModified);
  }

  @Override
  public void prepareRequest(HttpURLConnection connection) {
    super.prepareRequest(connection);
    
    long lastModified = ( PopinfoPrefs.getLongPref(context, "popinfo_last_modified_white_list") );

    PLog.d("whitelist ifModified :" + lastModified);
    
    // Set before connect. A 304 reply throws in readResponse, so onResult does not run and the
    // table stays as it is.
    connection.setIfModifiedSince(lastModified);
  }
}
