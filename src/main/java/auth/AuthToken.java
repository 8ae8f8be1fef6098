package auth;

import jp.co.valvilio.api.raeserver.engine.model.TokenResult;

/**
 * An access token, the time it is valid until (milliseconds) and its token data.
 */
public final class AuthToken {

    public final String token;
    public final long validUntil;
    public final TokenResult data;

    public AuthToken(String token, long validUntil, TokenResult data) {
        this.token = token;
        this.validUntil = validUntil;
        this.data = data;
    }
}
