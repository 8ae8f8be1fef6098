package app.terms;

import android.os.AsyncTask;

import com.android.volley.VolleyError;

import app.login.AuthSession;
import app.login.LoginServiceImpl;
import auth.AuthToken;
import errors.AuthException;
import remote.ApiCall;

/**
 * Before the barcode screen reads the stored terms state, makes sure the partner login still holds
 * a token (authRequest refreshes an expired one and logs out when none can be had), then answers
 * the callback on the main thread.
 */
public final class TermsStatusTask extends AsyncTask<Void, Void, AuthToken> {
    public final AuthSession service;
    public final ApiCall.Callback callback;

    public TermsStatusTask(AuthSession service, ApiCall.Callback callback) {
        this.service = service;
        this.callback = callback;
    }

    @Override
    public AuthToken doInBackground(Void... voids) {
        try {
            return ((LoginServiceImpl) service).authRequest();
        } catch (VolleyError | AuthException e) {
            return null;
        }
    }

    @Override
    public void onPostExecute(AuthToken token) {
        if (token != null) {
            callback.onSuccess(token);
        } else {
            callback.onFailure();
        }
    }
}
