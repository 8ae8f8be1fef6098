package api.pointpartner;

import android.accounts.NetworkErrorException;

import network.BaseRequest;
import network.RequestQueue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import jp.co.valvilio.pointpartner.partnersdk.api.model.BannerResponse;

import http.LoginStateNotifier;
import http.RetryPolicyConfig;

public final class BannerRequest extends BaseRequest {
    public final String contentId;

    public BannerRequest(RequestQueue queue, LoginStateNotifier.SuccessListener listener) {
        super(queue, listener);

        setUrlPath("/engine/api/PointPartner/ListContent/20180525");
        setDomain("https://stg.24x7.app.valvilio.co.jp");
        setMethod(1);
        setBodyParam("content_id", "psdk_banner");
        contentId = "psdk_banner";
        setRetryPolicy(new RetryPolicyConfig(5000, 0, 1.0f));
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
        if (statusCode != 0) {
            throw new NetworkErrorException("Status code: " + statusCode);
        }
        // The banner payload is a JSON document embedded as a string.
        String contentDataJsonStr = data.get("json").getAsString();
        BannerResponse bannerResponse = new Gson().fromJson(contentDataJsonStr, BannerResponse.class);
        return bannerResponse;
    }
}
