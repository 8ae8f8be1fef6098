/*
 * POSTs the app's identity and a client clock value to the one-time barcode endpoint and maps the
 * JSON reply to OTBNumberInfo. All body values come from the BarcodeClient at construction.
 * Delivered errors other than a missing connection are also reported as an analytics event with
 * the URL path and HTTP status.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import android.net.Uri;

import androidx.annotation.NonNull;

import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Objects;

import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;
import jp.co.valvilio.sdtd.analytics.AnalyticsConfig;
import jp.co.valvilio.sdtd.analytics.AnalyticsManager;

import util.ClientClock;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;

class BarcodeRequest extends BarcodeBaseRequest<OTBNumberInfo> {
    /**
     * Body parameter keys sent to the barcode endpoint.
     */
    private static final String APP_ID = "app-id";
    private static final String APP_KEY = "app-key";
    private static final String APP_VERSION = "app-ver";
    private static final String CLIENT_APP_INSTALLATION_ID = "client-app-installation-id";
    private static final String CLIENT_CLOCK = "client-clock";
    private static final String CLIENT_TYPE = "client-type";

    public BarcodeRequest(@NonNull BarcodeClient client, @NonNull Response.Listener<OTBNumberInfo> listener, @NonNull Response.ErrorListener errorListener) {
        super(client, listener, errorListener);
        // 1 is the value of Volley's Request.Method.POST, which carries the body parameters set
        // below.
        setMethod(1);
        setUrlPath(BarcodeClient.PATH_GET_BARCODE);
        setBodyParam(APP_ID, client.getAppId());
        setBodyParam(APP_VERSION, client.getAppVersion());
        setBodyParam(APP_KEY, client.getAppKey());
        // ClientClock.now is evaluated once in the constructor, so a delayed or retried send
        // reuses this value.
        setBodyParam(CLIENT_CLOCK, ClientClock.now());
        setBodyParam(CLIENT_TYPE, client.getClientType());
        setBodyParam(CLIENT_APP_INSTALLATION_ID, client.getAppInstallationId());
    }

    @Override
    public OTBNumberInfo parseResponse(@NonNull String response) throws JsonSyntaxException, VolleyError {
        JsonObject obj = JsonParser.parseString(response).getAsJsonObject();
        // Error bodies that arrive with a success status are caught here, before Gson builds
        // OTBNumberInfo.
        RequestUtils.checkJsonError(obj);
        return new Gson().fromJson(obj, OTBNumberInfo.class);
    }

    @Override
    public void deliverError(@NonNull VolleyError error) {
        // The caller's error listener runs first, so a failure in the analytics code below cannot
        // keep the error from being delivered.
        super.deliverError(error);
        if (error instanceof NoConnectionError) {
            return;
        }
        // Report non-connectivity failures as an analytics event
        NetworkResponse networkResponse = error.networkResponse;
        // 0 marks errors without an HTTP response, such as a timeout with no reply; a 503 reply is
        // reported as 503.
        int statusCode = networkResponse != null ? networkResponse.statusCode : 0;
        HashMap<String, Object> parameters = new HashMap<>();
        // Only the path is kept, e.g. "/engine/api/PointPartner/OneTimeBarcode/20170515" for that
        // path on the configured host, with the scheme, host and query dropped.
        parameters.put("cp.url_path", Uri.parse(getUrl()).getPath());
        parameters.put("cp.error_code", statusCode);
        // Throws NullPointerException before the event is built if the analytics singleton is
        // null.
        Objects.requireNonNull(AnalyticsManager.INSTANCE);
        new AnalyticsConfig.Event("rat.".concat("_rpc_error_network"), parameters).send();
    }
}
