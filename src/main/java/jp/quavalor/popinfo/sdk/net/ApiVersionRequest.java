/*
 * Builds a JSON body tagged api_version 3 and posts it to the users/status URL of the stored
 * popinfo id. The constructors fill the body up front: a list of pairs goes either straight into
 * the top level or, when settings is true, into a nested settings object; the other constructor
 * puts one JSON object under one key. send hands off to the inherited execute, and fetchResult
 * formats the URL and posts the body.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.Context;

import java.io.IOException;
import java.util.List;

import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.StringObjectPair;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * users/status に API バージョン 3 の形でユーザーの状態（トークン、各設定、セグメント）を送ります。
 */
public class ApiVersionRequest extends ApiRequest<JSONObject> {

    private final JSONObject body = new JSONObject();

    public ApiVersionRequest(Context context, List<StringObjectPair> values) throws JSONException {
        this(context, values, false);
    }

    public ApiVersionRequest(Context context, List<StringObjectPair> values, boolean settings) throws JSONException {
        super(context);
        body.put("api_version", 3);
        if (values != null) {
            // With settings true, [("a",1)] gives {"api_version":3,"settings":{"a":1}}; otherwise
            // it gives {"api_version":3,"a":1}.
            JSONObject target = settings ? new JSONObject() : body;
            for (StringObjectPair pair : values) {
                // In the top-level case a pair named api_version replaces the 3, because put
                // overwrites.
                target.put(pair.first, pair.second);
            }
            if (settings) {
                body.put("settings", target);
            }
        }
    }

    public ApiVersionRequest(Context context, String key, JSONObject value) throws JSONException {
        super(context);
        body.put("api_version", 3);
        body.put(key, value);
    }

    public void send() throws IOException {
        execute();
    }

    @Override
    public JSONObject fetchResult(Context context) throws IOException {
        final String url = String.format(UrlHelper.resolveDomain(context, "https://users.popinfo.jp/api/3.0/users/status/android/%s/"), PopinfoPrefs.getPopinfoId(context));
        return postJson(url, body);
    }
}
