/*
 * Runs one server call per instance. execute checks the privacy consent flag, calls the subclass's
 * fetchResult, then passes the value to the onResult hook. GET helpers go through get,
 * openConnection2, prepareRequest and readResponse; POST helpers go through post, openConnection2
 * and readResponse. The JSON helpers then run parseResult to unwrap the "status"/"result"
 * envelope. On a 200 reply, readResponse calls the onResponse hook before reading the body, so
 * subclasses can capture headers there. The shared context field feeds the user agent, the
 * preferences and the hooks.
 */
package jp.quavalor.popinfo.sdk.net;

import app.api.ServerBase;
import android.content.Context;
import android.text.format.DateFormat;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import jp.quavalor.popinfo.sdk.Popinfo;
import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.exception.ErrorCodeException;
import jp.quavalor.popinfo.sdk.exception.SdkIoException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest<T> {
  public Context context;

  public ApiRequest(Context context) {
    this.context = context;
  }

  /**
   * Throws before any network access while consent is pending, so neither fetchResult nor onResult
   * runs. An exception from fetchResult also skips onResult.
   */
  public T execute() throws IOException {

    if(PopinfoPrefs.isPrivacyConsentPending(context)){
      throw new SdkIoException("Privacy Control Denied");
    }
    T result = fetchResult(context);
    onResult(context, result);
    return result;
  }

  public abstract T fetchResult(Context context) throws IOException;

  /**
   * Does nothing by default; subclasses override it to persist the fetched value. It runs only
   * after fetchResult has returned without throwing.
   */
  public void onResult(Context context, T result) throws SdkIoException {}

  public String getText(String url) throws IOException {
    return getTextWithTimeout(url, 20000, 20000);
  }

  public String getTextWithTimeout(
      String url, int connectTimeoutMills, int readTimeoutMills) throws IOException {
    String text = get(url, connectTimeoutMills, readTimeoutMills);
    if (text == null) {
      throw new SdkIoException("Api response does not contain result");
    } else {
      return text;
    }
  }

  public JSONObject postJson(String url, JSONObject jsonBody) throws IOException {
    return postJsonWithTimeout(url, jsonBody, 20000, 20000);
  }

  public JSONObject postJsonWithTimeout(
      String url, JSONObject jsonBody, int connectTimeoutMills, int readTimeoutMills) throws IOException {
    // Unlike the checked variant, this returns null when a successful envelope has no "result"
    // object, so callers must handle null.
    String text = post(url, jsonBody, connectTimeoutMills, readTimeoutMills);
    return parseResult(text);
  }

  public JSONObject postJsonChecked(String url, JSONObject jsonBody) throws IOException {
    return postJsonCheckedWithTimeout(url, jsonBody, 20000, 20000);
  }

  public JSONObject postJsonCheckedWithTimeout(
      String url, JSONObject jsonBody, int connectTimeoutMills, int readTimeoutMills) throws IOException {
    JSONObject result = postJsonWithTimeout(url, jsonBody, connectTimeoutMills, readTimeoutMills);
    if (result == null) {
      throw new SdkIoException("Api response does not contain result");
    }
    return result;
  }

  public JSONObject getJson(String url) throws IOException {
    return getJsonWithTimeout(url, 20000, 20000);
  }

  public JSONObject getJsonWithTimeout(
      String url, int connectTimeoutMills, int readTimeoutMills) throws IOException {
    String text = getTextWithTimeout(url, connectTimeoutMills, readTimeoutMills);
    JSONObject result = parseResult(text);
    if (result == null) {
      throw new SdkIoException("Api response does not contain result");
    }
    return result;
  }

  public void onResponse(HttpURLConnection connection) {}

  public void prepareRequest(HttpURLConnection connection) {}

  /**
   * Expects {"status":..., "result":{...}}. Any status other than "OK" becomes an
   * ErrorCodeException whose message is the ecode plus the error text for the device language. For
   * example, with language "ja" and an error object holding only "en", optString gives "" and the
   * English text is used. Malformed JSON or missing keys become SdkIoException.
   */
  private JSONObject parseResult(String text) throws IOException {
    try {
      JSONObject response = new JSONObject(text);
      String status = response.getString("status");
      if (!status.equals("OK")) {
        JSONObject result = response.getJSONObject("result");
        String ecode = result.getString("ecode");
        String lang = Locale.getDefault().getLanguage();
        String error = result.getJSONObject("error").optString(lang);
        if (error.length() == 0) {
          error = result.getJSONObject("error").getString("en");
        }
        throw new ErrorCodeException(ecode, ecode + " " + error);
      }
      // optJSONObject yields null instead of throwing when "result" is absent or is not an object.
      return response.optJSONObject("result");

    } catch (JSONException e) {
      throw new SdkIoException(e);
    }
  }

  private String get(String urlStr, int connectTimeout, int readTimeout) throws IOException {
    PLog.d("GET: " + urlStr);

    HttpURLConnection connection = openConnection2(urlStr, connectTimeout, readTimeout);
    connection.setRequestMethod("GET");
    connection.setRequestProperty("Content-Type", "application/json");

    // Runs after the method and headers are set but before connect, the last point at which
    // request headers can still be added. Only GET requests pass through this hook.
    prepareRequest(connection);

    connection.setDoOutput(false);
    connection.connect();

    return readResponse(connection);
  }

  private String post(String urlStr, JSONObject jsonBody, int connectTimeout, int readTimeout) throws IOException {
    PLog.d("POST: " + urlStr);

    HttpURLConnection connection = openConnection2(urlStr, connectTimeout, readTimeout);

    connection.setRequestMethod("POST");
    connection.setRequestProperty("Content-Type", "application/json");
    connection.setDoOutput(true);

    try {
      // Closing the writer flushes the buffered body. With a null jsonBody an empty body is sent.
      OutputStream os = new BufferedOutputStream(connection.getOutputStream());
      BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
      if (jsonBody != null) {
        PLog.v("params: " + jsonBody.toString());
        writer.write(jsonBody.toString());
      }
      writer.close();
      os.close();
    } catch (IOException e) {
      // Releases the connection on a write failure, since readResponse, which would otherwise
      // disconnect it, is never reached.
      connection.disconnect();
      throw e;
    }

    return readResponse(connection);
  }

  private HttpURLConnection openConnection2(
      String urlStr, int connectTimeoutMills, int readTimeoutMills) throws IOException {
    // The URL passes through ServerBase.rewrite before it is opened. Caching is off, so each call
    // reaches the server.
    HttpURLConnection connection = (HttpURLConnection) new URL(ServerBase.rewrite(urlStr)).openConnection();
    connection.setRequestProperty("User-Agent", buildUserAgent());
    connection.setRequestProperty("Accept-Charset", "UTF-8");
    connection.setConnectTimeout(connectTimeoutMills);
    connection.setReadTimeout(readTimeoutMills);
    connection.setUseCaches(false);
    return connection;
  }

  /**
   * Builds "pkg/appVersion (popinfo SDK Android/sdkVersion) model;Android/osVersion". A package
   * name of 40 characters keeps only its first 32, and an unset model or OS preference is
   * formatted as the text "null".
   */
  private String buildUserAgent() {
    String pkg = context.getPackageName();
    if (pkg.length() > 32) {
      pkg = pkg.substring(0, 32);
    }
    return String.format("%s/%s (popinfo SDK Android/%s) %s;Android/%s",
        pkg,
        PopinfoUtils2.getAppVersionName(context),
        Popinfo.getVersionName(),
        PopinfoPrefs.getStringPrefOrNull(context, "popinfo_model"),
        PopinfoPrefs.getStringPrefOrNull(context, "popinfo_os_version"));
  }

  private String readResponse(HttpURLConnection connection) throws IOException {
    BufferedInputStream bis;
    BufferedReader reader;
    StringBuilder sb = new StringBuilder();
      
    try {
      int statusCode = connection.getResponseCode();
      // Only 200 is accepted. Any other code, including 304 Not Modified after an
      // If-Modified-Since request, throws SdkIoException, and both the onResponse hook and the
      // body are skipped.
      if (statusCode == 200) {
        onResponse(connection);
        bis = new BufferedInputStream(connection.getInputStream());
        reader = new BufferedReader(new InputStreamReader(bis));
        String line;
        // readLine drops line terminators, so a multi-line body is joined into one line with no
        // separators.
        while ((line = reader.readLine()) != null) {
          sb.append(line);
        }
        String responseStr = sb.toString();

        // convert escaped CRLF to LF
        responseStr = responseStr.replace("\\r\\n","\\n");

        // 256文字以上はログに出さない
        String logStr;
        if (responseStr.length() > 256) {
          logStr = "response" + responseStr.substring(0, 256);
        } else {
          logStr = "response" + responseStr;
        }
        PLog.v(logStr);

        return responseStr;

      } else {
        throw new SdkIoException("Error StatusCode:"+statusCode);
      }
    } finally {
      // Runs on success and on every exception, so callers never need to close the connection
      // themselves.
      connection.disconnect();
    }
  }

  /**
   * Formats the current time in the Asia/Tokyo zone regardless of the device's zone.
   */
  public String getTimestamp() {
    Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Tokyo"));

    String TIME_FORMAT = "yyyy/MM/dd kk:mm:ss";
    return DateFormat.format(TIME_FORMAT, calendar).toString();


  }
}
