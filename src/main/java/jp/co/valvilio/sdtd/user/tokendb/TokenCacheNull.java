/*
 * A TokenCache that stores nothing: writes are ignored, getToken always returns null and
 * getAllTokens returns the immutable empty list, so callers see a cache that is always empty.
 */
package jp.co.valvilio.sdtd.user.tokendb;

import java.util.Collections;
import java.util.List;

class TokenCacheNull implements TokenCache {
    public TokenCacheNull() {
    }

    @Override
    public void clearCache() {
        // No op
    }

    @Override
    public List<TokenData> getAllTokens() {
        // No op
        return Collections.emptyList();
    }

    @Override
    public TokenData getToken(final String tokenId) {
        // No op
        return null;
    }

    @Override
    public void removeToken(final String tokenId) {
        // No op
    }

    @Override
    public void setToken(final TokenData tokenData) {
        // No op
    }
}
