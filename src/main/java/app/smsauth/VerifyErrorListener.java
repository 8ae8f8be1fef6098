/*
 * Error listener for the code verification request; it forwards each Volley failure unchanged to
 * the callback's onError.
 */
package app.smsauth;

import com.android.volley.VolleyError;

public final class VerifyErrorListener implements com.android.volley.Response.ErrorListener {
    public final SmsAuthClient.SmsAuthCallback callback;

    public VerifyErrorListener(SmsAuthClient.SmsAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onErrorResponse(VolleyError volleyError) {
        this.callback.onError(volleyError);
    }
}
