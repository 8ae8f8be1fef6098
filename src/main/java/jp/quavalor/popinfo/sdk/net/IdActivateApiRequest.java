/*
 * Activates a given popinfo ID on the users server and stores the latest wakeup time the server
 * returns. The constructor only keeps the ID. fetchResult builds the URL from the app ID meta-data
 * and that ID, posts with no body through postJsonChecked and keeps the reply in response.
 * storeWakeupTime then copies "latest_wakeup_time" from that reply into preferences, so it only
 * works after the post.
 */
package jp.quavalor.popinfo.sdk.net;

import android.content.Context;

import java.io.IOException;

import jp.quavalor.popinfo.sdk.common.PopinfoMetaData;
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs;
import jp.quavalor.popinfo.sdk.exception.SdkIoException;

import org.json.JSONException;
import org.json.JSONObject;

public class IdActivateApiRequest extends ApiRequest<Boolean> {
    private String idToActivate;
    /**
     * Set only by fetchResult; null until the post has returned.
     */
    private JSONObject response;

    public IdActivateApiRequest(Context context, String idToActivate) throws JSONException {
        super(context);
        this.idToActivate = idToActivate;
    }

    /**
     * Returns true once the value is stored; a reply without "latest_wakeup_time" becomes
     * SdkIoException, so callers handle it like an I/O failure.
     */
    private boolean storeWakeupTime(Context context) throws SdkIoException {
        try {
            PopinfoPrefs.putStringPref(context, "popinfo_latest_wakeup_time", this.response.getString("latest_wakeup_time"));
        } catch (JSONException je) {
            throw new SdkIoException(je);
        }

        return true;
    }

    @Override
    public Boolean fetchResult(Context context) throws IOException {
        final String appId = PopinfoMetaData.getMetaString(context, "POPINFO_APP_ID");
        final String tmpPopinfoId = this.idToActivate;
        final String url = String.format(UrlHelper.resolveDomain(context, "https://users.popinfo.jp/api/3.0/users/id_activate/android/%s/%s/"), appId, tmpPopinfoId);
        this.response = postJsonChecked(url, null);
        return storeWakeupTime(context);
    }

}
