/*
 * Builds the POST that issues a token and parses the token response. The constructor first sets
 * the parameters shared by every grant type: client credentials, grant_type and an optional scope.
 * It then adds the parameters for the chosen grant type. Missing required values throw
 * IllegalArgumentException while the request is being constructed, before anything is sent.
 * parseResponse rejects server error objects and maps the rest through TokenResultDeserializer.
 */
package jp.co.valvilio.api.raeserver.engine;

import com.android.volley.VolleyError;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import jp.co.valvilio.api.raeserver.engine.model.TokenParam;
import jp.co.valvilio.api.raeserver.engine.model.TokenResult;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

class TokenRequest extends EngineBaseRequest<TokenResult> {
    public TokenRequest(
            EngineClient client,
            TokenParam param,
            Listener<TokenResult> success,
            ErrorListener error) {
        super(client, success, error);

        setMethod(1); // POST
        setUrlPath(EngineClient.PATH_ENGINE_TOKEN);

        setBodyParam("client_id", client.getClientId());
        setBodyParam("client_secret", client.getClientSecret());

        setBodyParam("grant_type", param.getGrantType().getValue());
        // With no scopes, the scope parameter is left out. An empty set sends an empty string.
        if (param.getScopes() != null) {
            setBodyParam("scope", RequestUtils.set2String(param.getScopes()));
        }

        // Each case checks its own required fields before adding them. CLIENT_CREDENTIALS needs
        // nothing beyond the shared parameters.
        switch (param.getGrantType()) {
            case CLIENT_CREDENTIALS:
                break;

            case PASSWORD:
                if (param.getUsername() == null || param.getPassword() == null) {
                    throw new IllegalArgumentException("Username/Password must be set");
                }
                setBodyParam("username", param.getUsername());
                setBodyParam("password", param.getPassword());
                // service_id is sent only for the PASSWORD grant.
                if (param.getServiceId() != null) {
                    setBodyParam("service_id", param.getServiceId());
                }
                break;

            case GLOBAL_ID:
                if (param.getUsername() == null || param.getPassword() == null) {
                    throw new IllegalArgumentException("Username/Password must be set");
                }
                // Replaces the engine/token path set above with engine/gtoken. Every other grant
                // type keeps engine/token.
                setUrlPath(EngineClient.PATH_ENGINE_GTOKEN);
                setBodyParam("username", param.getUsername());
                setBodyParam("password", param.getPassword());
                if (param.getMallId() != null) {
                    setBodyParam("mall_id", param.getMallId());
                }
                if (param.getLoginRoute() != null) {
                    setBodyParam("login_route", param.getLoginRoute());
                }
                break;

            case AUTHORIZATION_CODE:
                if (param.getAuthorizationCode() == null) {
                    throw new IllegalArgumentException("Authorization-Code must be set");
                }
                setBodyParam("code", param.getAuthorizationCode());
                break;

            case REFRESH_TOKEN:
                if (param.getRefreshToken() == null) {
                    throw new IllegalArgumentException("Refresh-Token must be set");
                }
                setBodyParam("refresh_token", param.getRefreshToken());
                break;

            // Reached by any grant type that has no case above, and fails at construction.
            default:
                throw new AssertionError("Unknown GrantType: " + param.getGrantType());
        }
    }

    @Override
    public TokenResult parseResponse(String body)
            throws JsonSyntaxException, VolleyError {
        // Malformed JSON throws JsonSyntaxException. Valid JSON that is not an object throws
        // IllegalStateException from getAsJsonObject.
        JsonObject jsonObject = JsonParser.parseString(body).getAsJsonObject();
        RequestUtils.checkJsonError(jsonObject);

        // The registered adapter makes fromJson use TokenResultDeserializer instead of reflective
        // field mapping.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(TokenResult.class, new RequestUtils.TokenResultDeserializer());
        return gsonBuilder.create().fromJson(jsonObject, TokenResult.class);
    }
}
