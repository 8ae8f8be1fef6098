/*
 * Builds an authorized request for the SDK banner content item and turns its reply into a
 * BannerResponse. The constructor sets path, host (chosen by the staging flag), body and retry
 * policy, setToken adds the authorization header, and parseResponse checks the status field before
 * decoding the banner JSON.
 */
package api.pointpartner;

import android.accounts.NetworkErrorException;

import jb.AuthorizedRequest;
import jb.BaseRequest;
import request.RequestConfig;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.pointpartner.partnersdk.api.model.BannerResponse;

public final class BannerRequest extends BaseRequest implements AuthorizedRequest {
    public final String contentId;

    public BannerRequest(RequestConfig config, Response.Listener listener) {
        super(listener, null);

        setUrlPath("/engine/api/PointPartner/ListContent/20180525");
        setDomain(config.stagingEnv ? "https://stg.24x7.app.valvilio.co.jp" : "https://24x7.app.valvilio.co.jp");
        setMethod(1);
        setBodyParam("content_id", "psdk_banner");
        // Must match the content_id body value, since parseResponse looks up the reply under
        // content_data by this key.
        contentId = "psdk_banner";
        // 5000 ms timeout, zero retries and backoff 1.0, so a slow reply fails after a single
        // attempt.
        setRetryPolicy(new DefaultRetryPolicy(5000, 0, 1.0f));
    }

    @Override
    public final void setToken(Object token) {
        setHeader("Authorization", "OAuth2 " + token);
    }

    @Override
    public final Object parseResponse(String responseStr) throws Exception {
        JsonObject response = JsonParser.parseString(responseStr).getAsJsonObject();
        JsonObject data = response.getAsJsonObject("content_data").getAsJsonObject(contentId);
        int statusCode = response.get("status").getAsInt();
        // Any non-zero status, e.g. 3, throws NetworkErrorException "Status code: 3" instead of
        // returning a banner.
        if (statusCode != 0) {
            throw new NetworkErrorException("Status code: " + statusCode);
        }
        // The banner payload is a JSON document embedded as a string.
        String contentDataJsonStr = data.get("json").getAsString();
        BannerResponse bannerResponse = new Gson().fromJson(contentDataJsonStr, BannerResponse.class);
        return bannerResponse;
    }
}
