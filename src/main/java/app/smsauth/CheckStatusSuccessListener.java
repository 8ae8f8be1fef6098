/*
 * Passes the parsed AuthResult of a status check to the callback's onSuccess; paired with
 * CheckStatusErrorListener in SmsAuthClientImpl.checkStatus.
 */
package app.smsauth;

import sms.auth.AuthResult;

public final class CheckStatusSuccessListener implements com.android.volley.Response.Listener<AuthResult> {
    public final SmsAuthClient.SmsAuthCallback callback;

    public CheckStatusSuccessListener(SmsAuthClient.SmsAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(AuthResult response) {
        this.callback.onSuccess(response);
    }
}
