package app.login;

import android.content.Context;

import java.util.HashMap;

import com.android.volley.RequestQueue;

/**
 * Login session interface.
 */
public abstract class LoginSession {
    public static volatile LoginSession instance = new UninitializedLoginSession();

    /**
     * Builder to help creating the LoginSession instance.
     */
    public static final class LoginSessionBuilder {
        public final Context appContext;
        public RequestQueue httpClient;
        public HashMap authProviders;
        public HashMap webAuthProviders;

        public LoginSessionBuilder(Context context) {
            this.httpClient = null;
            this.authProviders = new HashMap();
            this.webAuthProviders = new HashMap();
            this.appContext = context.getApplicationContext();
        }

    }

    /**
     * Check whether the user is logged in from this device.
     *
     * @return true if logged in, false otherwise.
     */
    public abstract boolean isLoggedIn();

    /**
     * Gets login service.
     *
     * @return the login service.
     */
    public abstract AuthSession getService();
}
