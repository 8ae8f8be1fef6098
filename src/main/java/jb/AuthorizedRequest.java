package jb;

/**
 * A request that carries an access token.
 */
public interface AuthorizedRequest {

    void setToken(Object token);
}
