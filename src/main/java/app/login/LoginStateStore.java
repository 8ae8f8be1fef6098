/*
 * Opens the private SharedPreferences file that the login code uses for the "loggedIn" flag and
 * the stored "userId".
 */
package app.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper wrapper for SharedPreferences to store the login state.
 */
public final class LoginStateStore {
    public static final String FILENAME_LOGIN_STATE = "jp.co.valvilio.sdtd.user.login_state";

    public final SharedPreferences prefs;

    public LoginStateStore(final Context appContext) {
        super();
        this.prefs = appContext.getSharedPreferences(FILENAME_LOGIN_STATE, Context.MODE_PRIVATE);
    }
}
