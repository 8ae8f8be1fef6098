/*
 * Collects the device model, OS release, SDK version and app version into a JSON body at
 * construction, then posts it to the users/status URL of the stored popinfo id when send runs the
 * inherited execute. The body is built once, so a request holds the values from the time it was
 * made.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.Context;
import android.os.Build;

import java.io.IOException;

import jp.quavalor.popinfo.sdk.Popinfo;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * users/status に端末と SDK の情報（機種、OS、SDK とアプリのバージョン）を送ります。
 */
public class SdkDataRequest extends ApiRequest<JSONObject> {

    private final JSONObject body = new JSONObject();

    public SdkDataRequest(Context context) throws JSONException {
        super(context);
        body.put("model", Build.MODEL);
        body.put("os_version", Build.VERSION.RELEASE);
        body.put("sdk_version", Popinfo.getVersionName());
        body.put("app_version", PopinfoUtils2.getAppVersionName(context));
    }

    public void send() throws IOException {
        execute();
    }

    @Override
    public JSONObject fetchResult(Context context) throws IOException {
        // The popinfo id is read when the request is fetched, not at construction.
        final String url = String.format(UrlHelper.resolveDomain(context, "https://users.popinfo.jp/api/3.0/users/status/android/%s/"), PopinfoPrefs.getPopinfoId(context));
        return postJson(url, body);
    }
}
