/*
 * Builds the authorized request for the encrypted easy ID lookup and turns its JSON reply into a
 * GetEncryptedEasyIdResult; the domain and Authorization header come from the client through the
 * base constructor, while this class fixes the method and path.
 */
package jp.co.valvilio.api.raeserver.idinformation;

import androidx.annotation.NonNull;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.raeserver.idinformation.model.GetEncryptedEasyIdResult;

import com.android.volley.Response;

class GetEncryptedEasyIdRequest extends IdInformationBaseRequest<GetEncryptedEasyIdResult> {
    public GetEncryptedEasyIdRequest(@NonNull IdInformationClient client, @NonNull Response.Listener<GetEncryptedEasyIdResult> listener, @NonNull Response.ErrorListener errorListener) {
        super(client, listener, errorListener);
        // 0 is the value of Volley's Request.Method.GET.
        setMethod(0);
        setUrlPath(IdInformationClient.PATH_IDINFORMATIN_GET_ENCRYPTED_EASYID);
    }

    @Override
    public GetEncryptedEasyIdResult parseResponse(@NonNull String response) throws JsonSyntaxException, VolleyError {
        // A reply that is valid JSON but not an object throws IllegalStateException here, before
        // any error check.
        JsonObject obj = JsonParser.parseString(response).getAsJsonObject();
        // Runs before Gson mapping so a body with both error and error_description becomes an
        // IdInformationException rather than a half-empty result.
        RequestUtils.checkJsonError(obj);
        return new Gson().fromJson(obj, GetEncryptedEasyIdResult.class);
    }
}
