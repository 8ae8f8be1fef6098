/*
 * Downloads the event-action condition set for this app and stores it in the condition database.
 * fetchResult GETs it with a configurable timeout. prepareRequest sends the saved Last-Modified
 * time as If-Modified-Since, and onResponse saves the new one; both use the
 * "popinfo_last_modified_event_action_condition" preference. onResult parses every condition and
 * its trigger periods into ContentValues before touching the database, then writes them in one
 * transaction, so a parse error leaves stored data unchanged.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.event.ConditionDbHelper;
import jp.quavalor.popinfo.sdk.exception.SdkIoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionFetchRequest extends ApiRequest<JSONObject> {

  public ConditionFetchRequest(Context context) {
    super(context);
  }

  @Override
  public void onResult(Context context, JSONObject result) throws SdkIoException {
    ArrayList<ContentValues> conditionParams = new ArrayList<ContentValues>();
    ArrayList<ContentValues> conditionPeriodParams = new ArrayList<ContentValues>();
    ArrayList<Long> idList = new ArrayList<Long>();
    try {
      JSONArray conditions = result.getJSONArray("conditions");
      // An empty list returns before the transaction, leaving stored conditions and periods as
      // they are. A missing "conditions" key throws JSONException, which becomes SdkIoException.
      if (conditions == null || conditions.length() == 0) return;

      // Times must carry a numeric zone such as +0900 after the seconds; a value without it fails
      // with ParseException.
      SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

      for (int i = 0, size = conditions.length(); i < size; i++) {
        JSONObject obj = conditions.getJSONObject(i);
        ContentValues values = new ContentValues();

        long conditionId = obj.getLong("condition_id");
        values.put("condition_id", conditionId);
        values.put("max_total_count", obj.getInt("max_total_count"));
        values.put("max_total_count_per_day", obj.getInt("max_total_count_per_day"));
        values.put("category", obj.getString("category"));
        values.put("target", obj.getString("target"));
        values.put("is_active", obj.getBoolean("is_active")?1:0);

        JSONObject trigger = obj.getJSONObject("trigger");
        JSONArray eventNameList = trigger.getJSONArray("event_name");
        // Joins the names as quoted, comma-separated text: the list open, buy is stored as
        // "open","buy" including the quote marks.
        StringBuilder eventNameBuf = new StringBuilder();
        for(int j=0 ; j < eventNameList.length() ; j++){
          eventNameBuf.append("\"");
          eventNameBuf.append(eventNameList.get(j).toString());
          eventNameBuf.append("\"");
          if( (j+1) < eventNameList.length() ){
            eventNameBuf.append(",");
          }
        }

        values.put("event_name", eventNameBuf.toString());
        conditionParams.add(values);
        

        JSONArray periods = trigger.getJSONArray("period");

        for (int j = 0; j < periods.length(); j++) {
          JSONObject period = periods.getJSONObject(j);
          ContentValues periodValues = new ContentValues();
          try {
            // Stores start and end as epoch milliseconds. One bad date aborts the whole batch
            // before any database write.
            long start = fmt.parse(period.getString("start")).getTime();
            long end = fmt.parse(period.getString("end")).getTime();
            periodValues.put("condition_id", conditionId);
            periodValues.put("start_time", start);
            periodValues.put("end_time", end);
            conditionPeriodParams.add(periodValues);
          } catch (ParseException e) {
            throw new SdkIoException(e);
          }
        }

        idList.add(conditionId);
      }

    } catch (JSONException e) {
      throw new SdkIoException(e);
    }

    SQLiteDatabase db = null;
    try {
      db = ConditionDbHelper.openWritable(context);
      db.beginTransaction();

      for (ContentValues v : conditionParams) {
        // replaceOrThrow replaces an existing row that conflicts on a unique key instead of
        // failing, so a condition received again is updated in place.
        db.replaceOrThrow("condition", null, v);
      }

      // Every period row is deleted, not only those of the received conditions, so afterwards the
      // table holds just this response's periods.
      db.delete("condition_period", null, null);
      for (ContentValues v : conditionPeriodParams) {
        db.insertOrThrow("condition_period", null, v);
      }

      for (Long id : idList) {
        // INSERT OR IGNORE adds a counter row only for ids that have none and leaves existing
        // counts untouched.
        db.execSQL("INSERT OR IGNORE INTO condition_count (condition_id) VALUES (" + id + ")");
      }

      db.setTransactionSuccessful();
    } catch (SQLiteException e) {
      PLog.e(e);
      // Zeroes the saved Last-Modified so the next fetch is not narrowed by a time whose data
      // never reached the database. endTransaction in finally then rolls back, because the
      // transaction was not marked successful.
      PopinfoPrefs.putLongPref(context, "popinfo_last_modified_event_action_condition", 0);
      throw new SdkIoException(e);
    } finally {
      if (db != null) db.endTransaction();
    }
  }

  @Override
  public JSONObject fetchResult(Context context) throws IOException {
    String appId = PopinfoMetaData.getMetaString(context, "POPINFO_APP_ID");
    String url = UrlHelper.resolveDomain(context,
        "https://event-action.api-host.example/v1/condition/android/%s?popinfo_id=%s");
    String isLmtOrNull = PopinfoPrefs.getPopinfoId(context);

    url = String.format(url, appId, isLmtOrNull);

    // Reads the timeout in seconds from a string resource. "30" gives 30000 ms; "3" or "90" fall
    // outside 5 to 60 and keep 10000 ms; "abc" is logged and keeps 10000 ms. The connect and read
    // timeouts use the same value.
    String eventActionTimeoutText = PopinfoUtils2.getStringResource(context, "popinfo_eventaction_timeout");
    // デフォルトのタイムアウトを 10 秒
    long eventActionTimeout = 10 * 1000;
    if (eventActionTimeoutText != null) {
      try {
        int timeout = Integer.valueOf(eventActionTimeoutText);
        // 設定ファイルで 5 秒以上 60 秒以下の範囲にあるなら使う
        if (timeout >= 5 && timeout <= 60) {
          eventActionTimeout = ((long) timeout) * 1000;
        }
      } catch (NumberFormatException e) {
        PLog.e(e);
      }
    }

    JSONObject obj = getJsonWithTimeout(url, (int) eventActionTimeout, (int) eventActionTimeout);
    return obj;
  }

  @Override
  public void onResponse(HttpURLConnection connection) {
    super.onResponse(connection);

    // Runs on a 200 reply, before the body is read and before onResult. getLastModified returns 0
    // when the header is absent, in which case the stored time is kept.
    long lastModified = connection.getLastModified();

    if(lastModified==0) {
      return;
    }

    PLog.d("event-action lastModified :"+lastModified);

    PopinfoPrefs.putLongPref(context, "popinfo_last_modified_event_action_condition", lastModified);
  }

  @Override
  public void prepareRequest(HttpURLConnection connection) {
    super.prepareRequest(connection);
    
    long lastModified = ( PopinfoPrefs.getLongPref(context, "popinfo_last_modified_event_action_condition") );

    PLog.d("event-action ifModified :" + lastModified);
    
    // Set before connect, since get calls this hook. A 304 reply to this header throws in
    // readResponse, so onResult does not run and stored conditions stay as they are.
    connection.setIfModifiedSince(lastModified);
  }
}
