/*
 * Callback contract through which the request listeners report either a Volley error or a parsed
 * AuthResult.
 */
package app.smsauth;

import com.android.volley.VolleyError;

import sms.auth.AuthResult;

public interface SmsAuthClient {

    public interface SmsAuthCallback {

        void onError(VolleyError volleyError);

        void onSuccess(AuthResult response);
    }
}
