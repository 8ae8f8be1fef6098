/*
 * Queues SMS-auth requests on one shared Volley RequestQueue, using credentials fixed at
 * construction. Each call builds a new request and a new success/error listener pair that wrap the
 * caller's callback, so both outcomes of that request reach the same callback.
 */
package app.smsauth;

import com.android.volley.RequestQueue;

public final class SmsAuthClientImpl implements SmsAuthClient {
    public final SmsAuthRequestParams params;
    public final RequestQueue queue;

    public SmsAuthClientImpl(SmsAuthRequestParams params, RequestQueue requestQueue) {
        this.params = params;
        this.queue = requestQueue;
    }

    public final void checkStatus(SmsAuthCallback callback) {
        SmsAuthRequestParams smsAuthRequestParams = this.params;
        queue.add(new CheckSmsAuthStatusRequest(smsAuthRequestParams, new CheckStatusSuccessListener(callback), new CheckStatusErrorListener(callback)));
    }

    public final void resendPinCode(SmsAuthCallback callback) {
        queue.add(new ResendSmsAuthCodeRequest(params, new CheckSuccessListener(callback), new CheckErrorListener(callback)));
    }
}
