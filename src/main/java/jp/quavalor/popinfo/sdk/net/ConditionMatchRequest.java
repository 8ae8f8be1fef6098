/*
 * Asks the event-action server which action, if any, to take for a set of condition ids. The
 * constructor builds the JSON body once. fetchResult POSTs it with the same configurable timeout
 * as the condition fetch and copies the reply into a ConditionMatchResult.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.Context;

import java.io.IOException;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;
import jp.quavalor.popinfo.sdk.event.ConditionMatchResult;
import jp.quavalor.popinfo.sdk.exception.SdkIoException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConditionMatchRequest extends ApiRequest<ConditionMatchResult> {
  private JSONObject params;

  /**
   * The body carries the ids as an array, so ids 1 and 7 become "condition_id":[1,7], along with
   * the popinfo id, device and app id.
   */
  public ConditionMatchRequest(Context context, long[] conditionIds) throws JSONException {
    super(context);
    params = new JSONObject();
    JSONArray jsonArray = new JSONArray();
    for (long id : conditionIds) {
      jsonArray.put(id);
    }
    params.put("condition_id", jsonArray);
    params.put("popinfo_id", PopinfoPrefs.getPopinfoId(context));
    params.put("device", "android");
    params.put("appli_id", PopinfoMetaData.getMetaString(context, "POPINFO_APP_ID"));
  }

  @Override
  public ConditionMatchResult fetchResult(Context context) throws IOException {
    String url = UrlHelper.resolveDomain(context,
        "https://event-action.api-host.example/v1/condition/_matched?popinfo_id=%s");

    String isLmtOrNull = PopinfoPrefs.getPopinfoId(context);
    url = String.format(url, isLmtOrNull);

    ConditionMatchResult match = new ConditionMatchResult();

    // Follows the same rule as the condition fetch: whole seconds from 5 to 60 are used, and
    // anything else keeps 10000 ms.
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

    try {
      JSONObject result = postJsonCheckedWithTimeout(url, params, (int) eventActionTimeout, (int) eventActionTimeout);
      match.actionType = result.getString("action_type");

      // An "ignore" reply returns with only actionType set; the other fields keep their defaults.
      if (match.actionType.equals("ignore")) return match;

      // For any other action, a missing condition id or content field throws JSONException, and
      // the request fails with SdkIoException.
      match.conditionId = result.getString("condition_id");
      JSONObject content = result.getJSONObject("content");
      match.deliveryId = content.getString("delivery_id");
      match.messageId = content.getString("message_id");
      match.script = content.getString("script");
    } catch (JSONException e) {
      PLog.e(e);
      throw new SdkIoException(e);
    }

    return match;
  }

}
