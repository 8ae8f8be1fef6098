/*
 * Builds the login session from a LoginSessionBuilder. It uses the builder's HTTP queue or creates
 * one, opens the default token cache and the login state, and creates one LoginServiceImpl. It
 * then copies the builder's auth providers and web auth providers into that service. isLoggedIn()
 * reads the service's stored flag, and getService() hands out that same service.
 */
package app.login;

import android.content.Context;

import java.util.Map;
import java.util.Set;

import auth.AuthProvider;
import auth.WebAuthProvider;

import jp.co.valvilio.sdtd.user.tokendb.TokenCache;
import jp.co.valvilio.sdtd.user.tokendb.TokenCacheUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;

/**
 * LoginSession implementation.
 */
public final class LoginSessionImpl extends LoginSession {
    public final LoginServiceImpl service;

    public LoginSessionImpl(LoginSessionBuilder builder) {
        super();
        RequestQueue httpClient = builder.httpClient;
        if (httpClient == null) {
            // A builder without a queue gets one with no response cache over HurlStack. It is
            // started here because Volley dispatches nothing from an unstarted queue.
            httpClient = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()));
            httpClient.start();
        }

        TokenCache tokenCache = TokenCacheUtils.createDefaultCache(builder.appContext);
        Context context = builder.appContext;
        this.service = new LoginServiceImpl(
                context,
                httpClient,
                tokenCache,
                new LoginStateStore(context)
        );

        // The service's LinkedHashMap keeps the order of this loop, which follows the builder's
        // HashMap order, so that order decides what getFirstAuthType() returns.
        for (Map.Entry entry : (Set<Map.Entry>) builder.authProviders.entrySet()) {
            String key = (String) entry.getKey();
            AuthProvider value = (AuthProvider) entry.getValue();
            // an auth type must be non-empty and must not contain '/'
            if (!(key.length() > 0 && key.indexOf('/') == -1)) {
                // A key such as "jid/x" is rejected because token ids are split on '/' to recover
                // the auth type.
                throw new IllegalArgumentException("Invalid format of authType");
            }
            UserLog.logDebug(".registerAuthProvider() '%s' -> %s", key, value.getClass().getSimpleName());
            this.service.authProviders.put(key, value);
        }

        // Web auth provider keys are copied without the format check.
        for (Map.Entry entry : (Set<Map.Entry>) builder.webAuthProviders.entrySet()) {
            String key = (String) entry.getKey();
            WebAuthProvider value = (WebAuthProvider) entry.getValue();
            UserLog.logDebug(".registerWebAuthProvider() '%s' -> %s", key, value.getClass().getSimpleName());
            this.service.webAuthProviders.put(key, value);
        }
    }

    @Override
    public final boolean isLoggedIn() {
        return this.service.loginState.prefs.getBoolean("loggedIn", false);
    }

    @Override
    public final AuthSession getService() {
        return this.service;
    }
}
