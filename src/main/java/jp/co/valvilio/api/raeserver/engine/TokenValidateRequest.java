/*
 * Builds a POST to engine/token_validate with the client credentials, the access token and
 * optional scopes. A response counts as success only when the server returns no error object and
 * isValid is true.
 */
package jp.co.valvilio.api.raeserver.engine;

import com.android.volley.VolleyError;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.raeserver.engine.model.TokenValidateParam;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

/**
 * Request of Token Validating.
 */
class TokenValidateRequest extends EngineBaseRequest<Void> {

    public TokenValidateRequest(
            EngineClient client,
            TokenValidateParam param,
            Listener<Void> success,
            ErrorListener error) {
        super(client, success, error);

        setMethod(1); // POST
        setUrlPath(EngineClient.PATH_ENGINE_TOKEN_VALIDATE);

        setBodyParam("client_id", client.getClientId());
        setBodyParam("client_secret", client.getClientSecret());
        setBodyParam("access_token", param.getAccessToken());

        if (param.getScopes() != null) {
            setBodyParam("scope", RequestUtils.set2String(param.getScopes()));
        }
    }

    @Override
    public Void parseResponse(String body)
            throws JsonSyntaxException, VolleyError {
        JsonObject jsonObject = JsonParser.parseString(body).getAsJsonObject();
        RequestUtils.checkJsonError(jsonObject);

        // A false isValid becomes EngineException "token_invalid", which EngineBaseRequest
        // rethrows with this request and the response attached. If isValid is absent, get returns
        // null and the call throws NullPointerException.
        if (!jsonObject.get("isValid").getAsBoolean()) {
            throw new EngineException("token_invalid", "Validation failed");
        }

        return null;
    }
}
