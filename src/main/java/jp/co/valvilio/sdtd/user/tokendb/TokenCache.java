package jp.co.valvilio.sdtd.user.tokendb;

import java.util.List;

/**
 * Access to the cache of tokens.
 */
public interface TokenCache {
    /**
     * Clears the cache.
     */
    void clearCache();

    /**
     * Get all tokens from the cache.
     *
     * @return a list with all the tokens in the cache
     */
    List<TokenData> getAllTokens();

    /**
     * Get the token for a given service.
     *
     * @param tokenId the tokenId of the service we need the token for
     * @return the cached token or null if there is no token cached for the given service
     */
    TokenData getToken(String tokenId);

    /**
     * Remove the TokenData for the tokenId provided, if any.
     *
     * @param tokenId token id to correlate to requested token to remove.
     */
    void removeToken(String tokenId);

    /**
     * Store a new token in the cache.
     *
     * @param tokenData the token data to cache
     */
    void setToken(TokenData tokenData);
}
