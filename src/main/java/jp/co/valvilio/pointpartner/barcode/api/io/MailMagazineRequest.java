/*
 * Sends a fixed mail-magazine subscription body as a POST parameter and turns the JSON reply into
 * a MailMagazineResponse after screening it for API errors through RequestUtils.checkJsonError.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse;

import org.json.JSONException;

import com.android.volley.Response;

class MailMagazineRequest extends BarcodeBaseRequest<MailMagazineResponse> {

    private static final String MAIL_MAGAZINE_INFO_LIST = "mail_magazine_info_list";
    /**
     * Fixed XML payload sent as the value of the mail_magazine_info_list body parameter, so every
     * request built by this class sends the same subscription.
     */
    private static final String MAIL_MAGAZINE_INFO_LIST_VALUE = "<root><subscribe><magazine_id>266</magazine_id><subscription_id>10197</subscription_id></subscribe></root>";

    public MailMagazineRequest(BarcodeClient barcodeClient, Response.Listener<MailMagazineResponse> successListener, Response.ErrorListener errorListener) {
        super(barcodeClient, successListener, errorListener);

        setMethod(1); // POST
        setUrlPath("engine/api/PointPartner/MailMagazinePermission/20140701");
        setBodyParam(MAIL_MAGAZINE_INFO_LIST, MAIL_MAGAZINE_INFO_LIST_VALUE);
    }

    @Override
    public MailMagazineResponse parseResponse(String responseString) throws JsonSyntaxException, VolleyError, JSONException {

        // Parsing to a JsonObject first lets checkJsonError inspect the error and data fields
        // before mapping; a top-level array or primitive makes getAsJsonObject throw
        // IllegalStateException.
        JsonObject resultObject = JsonParser.parseString(responseString).getAsJsonObject();
        RequestUtils.checkJsonError(resultObject);

        Gson gson = new Gson();

        return gson.fromJson(resultObject, MailMagazineResponse.class);
    }
}
