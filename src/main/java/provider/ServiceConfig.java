/*
 * Auth provider for the engine login: turns an authorization code or a refresh token into an
 * AuthToken through the engine token API, cancels tokens, and looks up the user id from the
 * encrypted easy id. Every network call is queued on the given Volley RequestQueue and then waited
 * on with a RequestFuture, so these methods block the calling thread until the answer comes. Token
 * data are stored as a JSON string by serializeData and read back by parseData with the
 * RequestUtils deserializer.
 */
package provider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.RequestFuture;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.Set;
import java.util.concurrent.ExecutionException;

import auth.AuthProvider;
import auth.AuthToken;
import jp.co.valvilio.api.raeserver.engine.EngineClient;
import jp.co.valvilio.api.raeserver.engine.RequestUtils;
import jp.co.valvilio.api.raeserver.engine.model.GrantType;
import jp.co.valvilio.api.raeserver.engine.model.TokenParam;
import jp.co.valvilio.api.raeserver.engine.model.TokenResult;
import jp.co.valvilio.api.raeserver.idinformation.IdInformationClient;
import jp.co.valvilio.api.raeserver.idinformation.model.GetEncryptedEasyIdResult;

/**
 * The engine login ("jid"): tokens from the engine's token API (authorization code, refresh
 * token, cancel), the user id from IdInformation's encrypted easy id.
 */
public final class ServiceConfig implements AuthProvider<TokenResult> {

    /**
     * Only one constant; its name is what getName returns as the provider name.
     */
    public enum TokenType {
        JAPAN_ID
    }

    /**
     * Mutable fields that the constructor reads once; clientId and clientSecret go only into the
     * EngineClient and are not kept as fields.
     */
    public static final class Builder {
        public TokenType tokenType;
        public String domain;
        public String clientId;
        public String clientSecret;
        public Set<String> scope;
    }

    public final TokenType tokenType;
    public final String domain;
    public final Set<String> scope;
    public final EngineClient engineClient;

    public ServiceConfig(Builder builder) {
        this.tokenType = builder.tokenType;
        this.domain = builder.domain;
        this.scope = builder.scope;
        this.engineClient = EngineClient.builder()
                .domain(builder.domain)
                .clientId(builder.clientId)
                .clientSecret(builder.clientSecret)
                .build();
    }

    @Override
    public String getName() {
        return tokenType.name();
    }

    @Override
    public String serializeData(TokenResult data) {
        final JsonObject json = new JsonObject();
        json.addProperty("access_token", data.getAccessToken());
        json.addProperty("refresh_token", data.getRefreshToken());
        json.addProperty("token_type", data.getTokenType());
        json.addProperty("expires_in", data.getExpiresIn());
        // A null scope set is written as an empty string rather than left out, so the stored JSON
        // always has a scope key.
        json.addProperty("scope", data.getScopes() == null ? "" : RequestUtils.set2String(data.getScopes()));
        return json.toString();
    }

    @Override
    public TokenResult parseData(String data) {
        // A new Gson with the token deserializer is built on each call to read the JSON that
        // serializeData writes.
        return new GsonBuilder()
                .registerTypeAdapter(TokenResult.class, new RequestUtils.TokenResultDeserializer())
                .create()
                .fromJson(data, TokenResult.class);
    }

    @Override
    public AuthToken requestToken(RequestQueue requestQueue, String authorizationCode) throws VolleyError {
        // Exchanges the code for tokens through the shared token helper, with grant type
        // AUTHORIZATION_CODE and this provider's scope.
        return token(requestQueue, new TokenParam(GrantType.AUTHORIZATION_CODE, scope, null, null, null,
                authorizationCode, null, null, null));
    }

    @Override
    public AuthToken refreshToken(RequestQueue requestQueue, TokenResult data) throws VolleyError {
        // Only the refresh token of the stored TokenResult is used; the rest of the stored data
        // plays no part in the refresh.
        return refreshTokenById(requestQueue, data.getRefreshToken());
    }

    @Override
    public AuthToken refreshTokenById(RequestQueue requestQueue, String id) throws VolleyError {
        return token(requestQueue, new TokenParam(GrantType.REFRESH_TOKEN, scope, null, null, id,
                null, null, null, null));
    }

    @Override
    public void cancelToken(RequestQueue requestQueue, String token, TokenResult data) throws VolleyError {
        final RequestFuture<Void> future = RequestFuture.newFuture();
        await(future, engineClient.tokenCancel(token, future, future).queue(requestQueue));
    }

    @Override
    public String requestUserId(RequestQueue requestQueue, String token) throws VolleyError {
        final IdInformationClient client = IdInformationClient.builder().domain(domain).accessToken(token).build();
        final RequestFuture<GetEncryptedEasyIdResult> future = RequestFuture.newFuture();
        final GetEncryptedEasyIdResult result = await(future,
                client.getEncryptedEasyId(future, future).queue(requestQueue));
        // A null result gives a null user id instead of an exception.
        return result == null ? null : result.getEasyId();
    }

    private AuthToken token(RequestQueue requestQueue, TokenParam param) throws VolleyError {
        final RequestFuture<TokenResult> future = RequestFuture.newFuture();
        final TokenResult result = await(future, engineClient.token(param, future, future).queue(requestQueue));
        // The expiry is absolute: expires_in seconds times 1000 added to now, so 3600 gives now
        // plus 3,600,000 ms. The 1000L makes the product a long.
        return new AuthToken(result.getAccessToken(), System.currentTimeMillis() + result.getExpiresIn() * 1000L, result);
    }

    private static <T> T await(RequestFuture<T> future, Request<?> request) throws VolleyError {
        // Links the future to the queued request, so cancelling the future also cancels the
        // request.
        future.setRequest(request);
        try {
            return future.get();
        } catch (InterruptedException e) {
            // Restores the interrupt flag before wrapping, so code further up the stack can still
            // see the interruption.
            Thread.currentThread().interrupt();
            throw new VolleyError(e);
        } catch (ExecutionException e) {
            // Volley sets the request's own VolleyError as the cause, and it is rethrown unchanged
            // so callers see its real subtype; any other cause is wrapped in a new VolleyError.
            if (e.getCause() instanceof VolleyError) {
                throw (VolleyError) e.getCause();
            }
            throw new VolleyError(e.getCause());
        }
    }
}
