package auth;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;

import jp.co.valvilio.api.raeserver.engine.model.TokenResult;

/**
 * Issues, refreshes and cancels the tokens of one kind of login; the login service keeps what it
 * returns in the token cache.
 *
 * @param <T> the token data it stores with a token
 */
public interface AuthProvider<T> {

    /**
     * Name of the provider in the cached token ids ("authType/name").
     */
    String getName();

    String serializeData(T data);

    TokenResult parseData(String data);

    AuthToken requestToken(RequestQueue requestQueue, String authorizationCode) throws VolleyError;

    AuthToken refreshToken(RequestQueue requestQueue, T data) throws VolleyError;

    AuthToken refreshTokenById(RequestQueue requestQueue, String id) throws VolleyError;

    void cancelToken(RequestQueue requestQueue, String token, TokenResult data) throws VolleyError;

    String requestUserId(RequestQueue requestQueue, String token) throws VolleyError;
}
