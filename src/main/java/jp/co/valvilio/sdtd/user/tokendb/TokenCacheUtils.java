package jp.co.valvilio.sdtd.user.tokendb;

import android.content.Context;

/**
 * Creates the token cache the login session uses.
 */
public final class TokenCacheUtils {

    private TokenCacheUtils() {
    }

    public static TokenCache createDefaultCache(Context context) {
        return new TokenCacheDb(context);
    }
}
