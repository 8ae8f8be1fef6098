/*
 * Runs the login session against a Volley request queue, a token cache and a
 * SharedPreferences-backed login state. login() and saveAccessToken() create a token and set the
 * "loggedIn" flag, authRequest() returns the cached "jid" token or refreshes it, and logout()
 * cancels and clears every token. Tokens are cached under the key "authType/providerName", and the
 * first registered auth type is the one used to log in. A missing token or a failed refresh ends
 * in logout() and an AuthException. Session changes are announced with local broadcasts, and
 * UserLog sections group each call's log lines.
 */
package app.login;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import auth.AuthProvider;
import auth.AuthToken;

import app.barcode.BarcodeService;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.MalformedJsonException;

import errors.AuthException;
import errors.LoginException;

import hashing.UserIdHasher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import jp.co.valvilio.api.raeserver.engine.RequestUtils;
import jp.co.valvilio.api.raeserver.engine.model.TokenResult;
import jp.co.valvilio.sdtd.user.tokendb.TokenCache;
import jp.co.valvilio.sdtd.user.tokendb.TokenData;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import org.json.JSONException;
import org.json.JSONObject;

import app.rpc.RpcPreferences;

import threading.ThreadGuard;


/**
 * Login Service implementation.
 */
public final class LoginServiceImpl implements AuthSession {
    /**
     * Queue used for provider token, refresh and cancel requests; the user id lookup in login()
     * uses a queue of its own.
     */
    public RequestQueue httpClient;
    public TokenCache tokenCache;
    public Context context;
    public LoginStateStore loginState;
    /**
     * Shared result that parseTokenIds() returns for an empty string.
     */
    public static final String[] EMPTY_ARRAY;

    /**
     * Maps each auth type to its AuthProvider; insertion order makes the first key the auth type
     * used to log in.
     */
    public LinkedHashMap authProviders;
    public LinkedHashMap webAuthProviders;

    static {
        EMPTY_ARRAY = new String[0];
    }

    public LoginServiceImpl(Context context, RequestQueue httpClient, TokenCache tokenCache, LoginStateStore loginState) {
        super();
        this.authProviders = new LinkedHashMap();
        this.webAuthProviders = new LinkedHashMap();
        this.context = context;
        this.httpClient = httpClient;
        this.tokenCache = tokenCache;

        this.loginState = loginState;
    }

    /**
     * Refreshes the token using the first id that is neither the token itself nor "BEARER".
     *
     * @param provider auth provider used for the refresh
     * @param data     the cached token
     * @param tokenIds ids parsed from the token data
     * @return the refreshed token, or null
     */
    public final AuthToken refreshExpiredToken(AuthProvider<?> provider, TokenData data, String[] tokenIds) {
        AuthToken result = null;

        if (tokenIds != null && tokenIds.length > 0) {
            // Ids are scanned in order, skipping any that equal the cached token value or
            // "BEARER". For ids ["abc", "BEARER", "r1"] with token "abc", the loop ends with id
            // "r1". If every id is skipped, id stays null and no request is made.
            final ArrayList list = new ArrayList<String>(Arrays.asList(tokenIds));
            final Iterator<String> iterator = list.iterator();

            String id;
            while (true) {
                id = null;
                if (iterator.hasNext() == false) {
                    break;
                }
                id = iterator.next();
                if (id.equals(data.getToken()) != false) {
                    continue;
                }
                if (id.equals("BEARER") == false) {
                    break;
                }
            }

            if (id != null) {
                UserLog.logDebug("token expired -> refresh");
                UserLog.logDebug("refresh token, id=%s", "***");

                try {
                    result = provider.refreshTokenById(httpClient, id);
                } catch (UnsupportedOperationException e) {
                    UserLog.logDebug("refresh not supported");
                } catch (VolleyError volleyError) {
                    String message = null;
                    if (volleyError instanceof NetworkError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (volleyError instanceof ServerError) {
                        message = "The server could not be found. Please try again after some time!!";
                    } else if (volleyError instanceof AuthFailureError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (volleyError instanceof ParseError) {
                        message = "Parsing error! Please try again after some time!!";
                    } else if (volleyError instanceof NoConnectionError) {
                        message = "Cannot connect to Internet...Please check your connection!";
                    } else if (volleyError instanceof TimeoutError) {
                        message = "Connection TimeOut! Please check your internet connection.";
                    }
                    throw new RuntimeException(message, volleyError);
                } catch (Exception e) {
                    UserLog.logError("error while auto refreshing token: %s", e.getMessage());
                }
                // The entry is dropped even when the refresh succeeded, so the caller must store
                // the returned token again.
                this.tokenCache.removeToken(data.getTokenId());
            }
        }
        return result;
    }

    /**
     * Logout and cancel all tokens.
     *
     * @throws AuthException
     */
    public final synchronized void logout() throws AuthException {
        ThreadGuard.check();
        UserLog.beginSection();

        try {
            UserLog.logDebug(".logout()");

            // Tokens are cancelled with their providers before the cache is cleared, because
            // cancelling needs each token's data. Cancel failures are only logged, so clearing
            // always follows.
            this.cancelAllTokens(this.tokenCache.getAllTokens());
            this.tokenCache.clearCache();

            // The logout broadcast is sent only on a real change from logged in, so a repeated
            // logout() sends none. commit() writes synchronously, so the flag is saved before
            // listeners hear of it.
            if (this.loginState.prefs.getBoolean("loggedIn", false)) {
                this.loginState.prefs.edit().putBoolean("loggedIn", false).commit();
                final Intent intent = new Intent("com.rakuten.esd.sdk.events.user.logout");
                intent.putExtra("logoutMethod", "single");
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        } catch (RuntimeException cause) {
            UserLog.logException("LoginServiceImpl", "logout failed", (Exception) cause);
            throw cause;
        } finally {
            UserLog.endSection();
        }
    }

    /**
     * Store new token.
     */
    public final synchronized void storeToken(String authType, AuthProvider<?> provider, AuthToken token) {
        // The cache key joins the auth type and the provider name, so "jid" with provider "p"
        // gives "jid/p". authRequest() and refreshAuthRequest() rebuild the same key for lookups.
        final String format = String.format(Locale.ENGLISH, "%s/%s", authType, provider.getName());
        final TokenData newToken = new TokenData(format,
                token.token,
                ((AuthProvider) provider).serializeData(token.data),
                token.validUntil);

        // A token already past its validUntil is not stored at all, and the old cached entry is
        // left untouched.
        if (newToken.isExpired() == false) {
            // Cancel a still valid old token before replacing it.
            final TokenData oldToken = this.tokenCache.getToken(format);
            if (oldToken != null && oldToken.isExpired() == false) {
                UserLog.logDebug("found old token -> cancel");
                // cancelToken() swallows its own errors, so a failed cancel never blocks storing
                // the new token.
                this.cancelToken(oldToken, provider);
            }
            UserLog.logDebug("store new token, id=%s", format);
            this.tokenCache.setToken(newToken);
        }
    }

    /**
     * Throws t unchanged. The generic cast is unchecked at runtime, so a checked exception escapes
     * without being wrapped or declared. The RuntimeException return type only lets callers write
     * throw sneakyRethrow(t).
     */
    private static RuntimeException sneakyRethrow(Throwable t) {
        throw (RuntimeException) uncheckThrow(t);
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T uncheckThrow(Throwable t) throws T {
        throw (T) t;   // rely on vacuous cast
    }

    /**
     * Saves provided access token information to device and initiates session.
     *
     * @param accessToken - access token value.
     * @param userId      - user identifier.
     */
    public final void saveAccessToken(String accessToken, String userId) throws AuthException, LoginException, JSONException {
        // The outer catch passes every Throwable through sneakyRethrow(), so JSONException,
        // AuthException and runtime errors all reach the caller exactly as thrown.
        try {
            if (accessToken == null && userId == null)
                throw new NullPointerException("access token and user id must not be null");

            ThreadGuard.check();
            // The auth type and its provider are resolved before any state changes, so a missing
            // provider throws IllegalArgumentException with the old session intact.
            String firstAuthTypeKey = this.getFirstAuthType();
            AuthProvider<?> provider = this.getAuthProvider(firstAuthTypeKey);

            UserLog.beginSection();
            try {
                // Clean old session tokens before saving current token.
                this.tokenCache.clearCache();
                // As in logout(), a previous logged-in state is switched off and announced before
                // the new session is written.
                if (this.loginState.prefs.getBoolean("loggedIn", false)) {
                    this.loginState.prefs.edit().putBoolean("loggedIn", false).commit();
                    final Intent intent = new Intent("com.rakuten.esd.sdk.events.user.logout");
                    intent.putExtra("logoutMethod", "single");
                    LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
                }

                final TokenResult tokenResult = buildTokenResult(accessToken);
                long n = System.currentTimeMillis();
                // validUntil is now plus expires_in plus 60 seconds, in milliseconds. If
                // getExpiresIn() returns the 0 written by buildTokenResult(), the token is valid
                // for 60000 ms from now.
                n += (tokenResult.getExpiresIn() + 60) * 1000L;
                final AuthToken token = new AuthToken(
                        tokenResult.getAccessToken(),
                        n,
                        tokenResult
                );

                // The user id is committed first because the hash below reads it back from the
                // same preferences.
                this.loginState.prefs.edit().putString("userId", userId).commit();

                final String hashedUserId = UserIdHasher.hash(this.loginState.prefs.getString("userId", null));
                final SharedPreferences.Editor editor = RpcPreferences.getPreferences(this.context).edit();
                editor.putString("rpc.hashed_username", hashedUserId);
                editor.apply();

                // The hashed id becomes the barcode id. The partner flag under the hashed-username
                // key is then reset, so authRequest() goes by the token's expiry.
                BarcodeService.instance.setBarcodeId(hashedUserId);

                RpcPreferences.getPreferences(context).edit()
                        .putBoolean(RpcPreferences.getHashedUsername(context) + "." + "rpc.partner_logged_in", false)
                        .apply();
                this.storeToken(firstAuthTypeKey, provider, token);
                // "loggedIn" is set only after the token is stored, so a failure above leaves the
                // user logged out with an empty cache.
                this.loginState.prefs.edit().putBoolean("loggedIn", true).commit();
            } catch (RuntimeException | JSONException cause) {
                UserLog.logException("LoginServiceImpl", "save access token failed", (Exception) cause);
                throw cause;
            } finally {
                UserLog.endSection();
            }
        } catch (Throwable t) {
            throw sneakyRethrow(t);
        }
    }

    /**
     * Create TokenResult object using only access_token.
     *
     * @param accessToken - access token value.
     * @return - token result parsed from the built JSON.
     * @throws JSONException - raises when JSONObject fails while creating type.
     */
    public static TokenResult buildTokenResult(String accessToken) throws JSONException {
        // Builds a JSON object with the given access token and empty or zero values for the other
        // fields. Its text is then parsed by a Gson that has RequestUtils.TokenResultDeserializer
        // registered for TokenResult.
        final JSONObject object = new JSONObject();
        object.put("access_token", accessToken);
        object.put("refresh_token", "");
        object.put("token_type", "");
        object.put("expires_in", 0);
        object.put("scope", new HashSet<>());
        object.put("firstTime", false);

        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(TokenResult.class, new RequestUtils.TokenResultDeserializer());
        Gson gson = builder.create();
        return gson.fromJson(object.toString(), TokenResult.class);
    }

    /**
     * Cancel the given tokens whose auth provider is registered.
     */
    public final void cancelAllTokens(List<TokenData> tokenDataList) {
        UserLog.logDebug("cancel all tokens");

        Iterator<TokenData> iterator = tokenDataList.iterator();
        while (iterator.hasNext()) {
            final TokenData tokenData = iterator.next();
            // The auth type is the part of the token id before the first '/', such as "jid" from
            // "jid/p". Tokens of unregistered types are not cancelled, only removed when the
            // caller clears the cache.
            final String s = tokenData.getTokenId().split("/")[0];
            if (this.authProviders.containsKey(s)) {
                this.cancelToken(tokenData, this.getAuthProvider(s));
            }
        }
    }

    /**
     * Returns a cached or refreshed token of the "jid" auth provider.
     */
    public final AuthToken authRequest() throws VolleyError, AuthException {
        // Marks a token obtained by refresh; it must be stored again because the expired entry was
        // removed first.
        boolean refreshSuccess = false;

        AuthToken token = null;
        ThreadGuard.check();
        UserLog.beginSection();

        try {
            UserLog.logDebug(".authRequest() using %s", "jid");
            // A logged-out user fails with AuthException before any cache access.
            this.checkLoggedIn();
            // The cache work below holds the provider's monitor, which refreshAuthRequest() also
            // takes, so two threads cannot refresh and store the same token at once.
            AuthProvider<?> provider = getAuthProvider("jid");

            // Acquire lock for auth provider operations
            synchronized (provider) {

                // Get an exist token from cache.
                String tokenId = String.format(Locale.ENGLISH, "%s/%s", "jid", provider.getName());
                TokenData cachedToken = this.tokenCache.getToken(tokenId);
                if (cachedToken != null) {
                    UserLog.logDebug("got cached token, id=%s", tokenId);
                    TokenResult tokenResult = null;
                    // When the partner-login flag under the hashed username is set, the cached
                    // token is returned as is, even if expired.
                    if (RpcPreferences.getPreferences(context).getBoolean(RpcPreferences.getHashedUsername(context) + ".rpc.partner_logged_in", false)) {
                        tokenResult = provider.parseData(cachedToken.getTokenData());
                        token = new AuthToken(cachedToken.getToken(), cachedToken.getValidUntil(), tokenResult);
                        refreshSuccess = false;
                    } else if (cachedToken.isExpired()) {
                        refreshSuccess = true;

                        // Refresh when token has expired.
                        UserLog.logDebug("token expired -> refresh");
                        // The expired entry is removed before refreshing, so a null result from
                        // refreshToken() leaves no stale token and leads to logout below.
                        this.tokenCache.removeToken(cachedToken.getTokenId());
                        token = this.refreshToken(cachedToken, provider);
                    } else {
                        tokenResult = provider.parseData(cachedToken.getTokenData());
                        token = new AuthToken(cachedToken.getToken(), cachedToken.getValidUntil(), tokenResult);
                        refreshSuccess = false;
                    }
                }

                // Covers both a missing cache entry and a failed refresh. logout() also clears the
                // cache and the logged-in flag.
                if (token == null) {
                    UserLog.logError("account not supported, need manual login");
                    this.logout();
                    throw new AuthException("Account not supported, need manual login.");
                }

                // A refreshed token was removed from the cache and is stored again here.
                if (refreshSuccess) {
                    this.storeToken("jid", provider, token);
                }
            }
        } catch (RuntimeException cause) {
            // Only a RuntimeException whose direct cause is one of these three types falls back to
            // refreshAuthRequest(). A bare IllegalStateException with no cause is rethrown. The
            // finally still closes the log section after the fallback.
            if (cause.getCause() instanceof NumberFormatException
                    || cause.getCause() instanceof IllegalStateException
                    || cause.getCause() instanceof MalformedJsonException) {
                UserLog.logException("LoginServiceImpl", "authRequest matches causes exception", cause);
                return refreshAuthRequest();
            }
            UserLog.logException("LoginServiceImpl", "authRequest failed runtime", cause);
            throw cause;
        } catch (AuthException auth) {
            UserLog.logException("LoginServiceImpl", "authRequest failed", auth);
            throw auth;
        } finally {
            UserLog.endSection();
        }

        return token;
    }

    /**
     * Check if it's logged in.
     *
     * @throws AuthException - throw when not login yet.
     */
    public final synchronized void checkLoggedIn() throws AuthException {
        // A missing "loggedIn" key counts as logged out.
        if (!this.loginState.prefs.getBoolean("loggedIn", false)) {
            throw new AuthException();
        }
    }

    /**
     * Logs in with the given authorization code and stores the resulting token.
     */
    public final synchronized void login(String code)
            throws VolleyError, AuthException {
        if (code == null) {
            throw new NullPointerException("authorizationCode must not be null");
        }

        ThreadGuard.check();
        // Login always uses the first registered auth type.
        final String firstAuthType = this.getFirstAuthType();
        AuthProvider<?> process = getAuthProvider(firstAuthType);

        UserLog.beginSection();
        try {
            UserLog.logDebug(".login() of '%s'", firstAuthType);

            // Any previous session is cancelled and cleared first, so a later failure leaves no
            // one logged in.
            this.logout();
            UserLog.logDebug("requesting token using '%s' [%s]", firstAuthType,
                    process.getClass().getSimpleName());
            // Fetch token
            final AuthToken res = process.requestToken(this.httpClient, code);

            // A queue of its own, without the session's token handling (no user is logged in yet), stopped once answered
            final RequestQueue userIdQueue = Volley.newRequestQueue(this.context);
            final String userId;
            try {
                userId = process.requestUserId(userIdQueue, res.token);
            } finally {
                // stop() also runs when requestUserId() throws.
                userIdQueue.stop();
            }
            // A null user id ends the attempt without an exception. logout() runs again, and the
            // newly requested token is never stored.
            if (userId == null) {
                this.logout();
                return;
            }

            // Store credentials and state
            this.loginState.prefs.edit().putString("userId", userId).commit();

            // set login status
            this.loginState.prefs.edit().putBoolean("loggedIn", true).commit();

            // Store new access token
            this.storeToken(firstAuthType, process, res);

            // The user id broadcast is sent only for a non-empty id; the login broadcast follows
            // whenever this point is reached.
            if (!TextUtils.isEmpty(userId)) {
                final Intent intent = new Intent("com.rakuten.esd.sdk.events.user.easyid");
                intent.putExtra("easyid", userId);
                LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent);
            }
            final Intent intent2 = new Intent("com.rakuten.esd.sdk.events.user.login");
            intent2.putExtra("loginMethod", "password");
            LocalBroadcastManager.getInstance(this.context).sendBroadcast(intent2);

        } catch (VolleyError | RuntimeException cause) {
            UserLog.logException("LoginServiceImpl", "login failed", (Exception) cause);
            throw cause;
        } finally {
            UserLog.endSection();
        }
    }

    /**
     * Refreshes the cached token using the token ids found in its data.
     */
    public final AuthToken refreshAuthRequest() throws AuthException {
        // Fallback of authRequest() that pulls refresh ids out of the cached "jid" token's raw
        // data and refreshes by id, under the same provider lock.
        AuthToken res = null;
        try {
            final AuthProvider<?> process = this.getAuthProvider("jid");
            synchronized (process) {
                final String key2 = String.format(Locale.ENGLISH, "%s/%s", "jid", process.getName());
                final TokenData existToken = this.tokenCache.getToken(key2);

                // A missing entry, or one without data, leaves res null and goes straight to
                // logout.
                if (existToken != null && existToken.getTokenData() != null) {
                    final String[] tokenIds = parseTokenIds(existToken.getTokenData());
                    res = this.refreshExpiredToken(process, existToken, tokenIds);
                }

                if (res == null) {
                    UserLog.logError("account not supported, need manual login");
                    this.logout();
                    throw new AuthException("Account not supported, need manual login.");
                }

                // Stored again because refreshExpiredToken() removed the old entry; storeToken()
                // discards it if it is already expired.
                this.storeToken("jid", process, res);
            }
        } catch (AuthException | RuntimeException cause) {
            // A RuntimeException wrapping any VolleyError, as thrown by refreshExpiredToken(),
            // becomes an AuthException with a no-connection message and is not logged. Other
            // failures are logged and rethrown unchanged.
            if (cause instanceof RuntimeException) {
                if (((RuntimeException) cause).getCause() instanceof VolleyError) {
                    throw new AuthException("No active internet connection available!");
                }
                UserLog.logException("LoginServiceImpl", "refresh failed runtime exception", cause);
                throw cause;
            }
            UserLog.logException("LoginServiceImpl", "refresh failed auth exception", cause);
            throw cause;
        }
        return res;
    }

    /**
     * Parse and retrieve token id string array.
     *
     * @param tokenData - token data.
     * @return token id string array.
     */
    public static String[] parseTokenIds(String tokenData) {
        if (tokenData == null || TextUtils.isEmpty(":\"") || TextUtils.isEmpty("\",")) {
            return new String[0];
        }
        final int length = tokenData.length();
        if (length == 0) {
            // An empty string returns the shared EMPTY_ARRAY instead of a new array.
            return LoginServiceImpl.EMPTY_ARRAY;
        }
        final ArrayList<String> list = new ArrayList<String>();
        // Each value is the text between a :" and the next ", after it, and the scan resumes two
        // characters past that closing mark. For {"a":"x","b":"y"} it yields only ["x"], because
        // after y comes "} rather than ", so the second search fails and the loop ends.
        for (int i = 0, endIndex; i < length - 2; i = endIndex + 2) {
            final int beginIndex = tokenData.indexOf(":\"", i);
            if (beginIndex < 0) {
                break;
            }
            endIndex = tokenData.indexOf("\",", beginIndex + 2);
            if (endIndex < 0) {
                break;
            }
            list.add(tokenData.substring(beginIndex + 2, endIndex));
        }

        if (list.isEmpty()) {
            return new String[0];
        }
        return list.toArray(new String[list.size()]);
    }

    /**
     * Cancels token
     */
    public final void cancelToken(TokenData token, AuthProvider auth) {
        UserLog.logDebug("cancel token, id=%s", token.getTokenId());
        // Any failure, including an unsupported cancel, is logged and swallowed, so logout() and
        // storeToken() carry on.
        try {
            final TokenResult result = auth.parseData(token.getTokenData());
            auth.cancelToken(this.httpClient, token.getToken(), result);
        } catch (UnsupportedOperationException ex) {
            UserLog.logDebug("cancel not supported");
        } catch (Exception ex2) {
            UserLog.logError("error while cancelling token: %s", ex2.getMessage());
        }
    }

    /**
     * Refresh token
     */
    public final <T> AuthToken refreshToken(TokenData existToken, AuthProvider<T> process) {
        UserLog.logDebug("refresh token, id=%s", existToken.getTokenId());
        AuthToken result;

        // The parsed TokenResult is passed as the provider's type T through an unchecked cast. Any
        // exception gives null, which authRequest() treats as needing a manual login.
        try {
            TokenResult tokenData = process.parseData(existToken.getTokenData());
            result = process.refreshToken(this.httpClient, (T) tokenData);
        } catch (UnsupportedOperationException ex) {
            UserLog.logDebug("refresh not supported");
            result = null;
        } catch (Exception e) {
            UserLog.logError("error while refreshing token: %s", e.getMessage());
            result = null;
        }

        return result;
    }

    /**
     * Get first auth type from auth provider list.
     */
    public final String getFirstAuthType() {
        final int size = this.authProviders.size();
        // With no providers registered, login() and saveAccessToken() fail here with
        // IllegalArgumentException.
        if (size == 0) {
            throw new IllegalArgumentException(
                    "No authentication provider defined. " +
                            "Forgot to call LoginService.registerAuthProvider()?");
        }
        UserLog.logDebug("mAuthProvider size: " + size);
        this.authProviders.keySet().iterator().next();
        // LinkedHashMap iteration starts at the earliest inserted key, so this returns the first
        // provider registered.
        return (String) this.authProviders.keySet().iterator().next();
    }

    /**
     * Retrieves registered auth process object.
     *
     * @param authType auth type
     */
    public final AuthProvider<?> getAuthProvider(String authType) {
        // An unknown auth type throws IllegalArgumentException rather than returning null, so
        // authRequest() and refreshAuthRequest() need "jid" registered.
        if (!authProviders.containsKey(authType)) {
            throw new IllegalArgumentException(
                    String.format(
                            "No authentication provider defined for authType '%s'. " +
                                    "Forgot to call LoginService.registerAuthProvider()?",
                            authType));
        }
        return (AuthProvider<?>) authProviders.get(authType);
    }
}
