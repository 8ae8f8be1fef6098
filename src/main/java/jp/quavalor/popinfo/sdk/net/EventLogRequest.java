/*
 * Sends a caller-built event payload to the event log endpoint, with the app id, popinfo id and
 * trigger placed in the URL. The reply's "result" object is returned, and since onResult is not
 * overridden, nothing is stored locally.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.Context;

import java.io.IOException;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class EventLogRequest extends ApiRequest<JSONObject> {
  private JSONObject mPayload;
  private String mTrigger;

  public EventLogRequest(Context context, JSONObject payload, String trigger) throws JSONException {
    super(context);
    PLog.d("<ET> EventLogApiRequest()");

    mPayload = payload;
    mTrigger = trigger;
  }

  @Override
  public JSONObject fetchResult(Context context) throws IOException {
    String isLmtOrNull = PopinfoPrefs.getPopinfoId(context);
    String appId = PopinfoMetaData.getMetaString(context, "POPINFO_APP_ID");
    String url = UrlHelper.resolveDomain(context,
        "https://events.api-host.example/api/3.0/event/log/android/%s/%s/?trigger=%s");
    url = String.format(url, appId, isLmtOrNull, mTrigger);

    // postJsonChecked throws SdkIoException when the reply lacks a result object, so a null is
    // never returned.
    JSONObject result = postJsonChecked(url, mPayload);

    return result;
  }
}
