/*
 * Builds a POST to engine/token_cancel that sends the client credentials and the access token to
 * revoke. Success delivers no value.
 */
package jp.co.valvilio.api.raeserver.engine;

import com.android.volley.VolleyError;
import com.google.gson.JsonSyntaxException;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

/**
 * Request of Token Canceling.
 */
class TokenCancelRequest extends EngineBaseRequest<Void> {

    public TokenCancelRequest(
            EngineClient client,
            String accessToken,
            Listener<Void> success,
            ErrorListener error) {
        super(client, success, error);

        setMethod(1); // POST
        setUrlPath(EngineClient.PATH_ENGINE_TOKEN_CANCEL);

        setBodyParam("client_id", client.getClientId());
        setBodyParam("client_secret", client.getClientSecret());
        setBodyParam("access_token", accessToken);
    }

    @Override
    public Void parseResponse(String body)
            throws JsonSyntaxException, VolleyError {
        // The body is ignored, so only error statuses handled by parseNetworkError reach the error
        // listener.
        return null;
    }
}
