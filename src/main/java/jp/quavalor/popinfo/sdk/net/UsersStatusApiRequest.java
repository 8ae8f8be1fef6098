/*
 * Fetches the user's status JSON from the users server for the stored popinfo ID, with an optional
 * caller-supplied query appended after the path.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.Context;

import java.io.IOException;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;

import org.json.JSONException;
import org.json.JSONObject;

public class UsersStatusApiRequest extends ApiRequest<JSONObject> {

    private String query;

    public UsersStatusApiRequest(Context context) throws JSONException {
        // An empty query leaves the URL as built.
        this(context, "");
    }

    public UsersStatusApiRequest(Context context, String query) throws JSONException {
        super(context);
        PLog.d("UsersStatusApiRequest()");
        this.query = query;
    }

    @Override
    public JSONObject fetchResult(Context context) throws IOException {
        // query is appended verbatim after the trailing slash, so it must carry its own "?", e.g.
        // "?a=1" gives ".../android/<id>/?a=1"; a null query appends "null".
        final String url = new StringBuilder(String.format(UrlHelper.resolveDomain(context, "https://users.popinfo.jp/api/3.0/users/status/android/%s/"), PopinfoPrefs.getPopinfoId(context))).append(query).toString();
        return getJson(url);
    }


}
