/*
 * Registers the stored temporary popinfo ID with the users server and returns the ID the server
 * assigns. The constructor builds the JSON body once, from the stored "popinfo_id_created" value.
 * fetchResult puts the app ID and the current user ID into the URL, posts the body through
 * postJsonChecked and reads "popinfo_id" from the reply.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.Context;

import java.io.IOException;

import jp.quavalor.popinfo.sdk.common.PLog;
import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.exception.SdkIoException;

import org.json.JSONException;
import org.json.JSONObject;

public class IdRegisterApiRequest extends ApiRequest<String> {
    private JSONObject body;

    /**
     * If the preference is absent, getStringPrefOrNull gives null, and JSONObject.put with a null
     * value removes the key, so the body is then an empty object.
     */
    private void buildBody(Context context) throws JSONException {
        body = new JSONObject();

        final String idCreated = PopinfoPrefs.getStringPrefOrNull(context, "popinfo_id_created");
        body.put("id_created", idCreated);
    }

    public IdRegisterApiRequest(final Context context) throws JSONException {
        super(context);
        buildBody(context);
    }

    // ポピンフォIDの登録
    @Override
    public String fetchResult(Context context) throws IOException {
        final String appId = PopinfoMetaData.getMetaString(context, "POPINFO_APP_ID");
        final String tmpPopinfoId = PopinfoPrefs.getUserId(context);

        final String url = String.format(UrlHelper.resolveDomain(context, "https://users.popinfo.jp/api/3.0/users/id_register/android/%s/%s/"), appId, tmpPopinfoId);
        final JSONObject response = this.postJsonChecked(url, body);
        try {
            // IDが衝突した場合
            if (PLog.isDebugSdk() && response.optBoolean("conflicted", false)) {
                PLog.i("popinfo ID conflict!!! temp popinfo ID="+PopinfoPrefs.getUserId(context)+" responsed popinfo ID="+response.getString("popinfo_id"));
            }
            // A reply without "popinfo_id" becomes SdkIoException in the catch below.
            return response.getString("popinfo_id");
        } catch (JSONException e) {
            throw new SdkIoException(e);
        }
    }

}
