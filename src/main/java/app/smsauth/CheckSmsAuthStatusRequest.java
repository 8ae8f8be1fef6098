/*
 * POST request to the SMS-auth status endpoint; setMethod(1) is Volley's POST, and this class adds
 * no body fields of its own.
 */
package app.smsauth;

import sms.auth.AuthResult;

public final class CheckSmsAuthStatusRequest extends SmsAuthApiRequest {
    public CheckSmsAuthStatusRequest(SmsAuthRequestParams params, com.android.volley.Response.Listener<AuthResult> successListener, com.android.volley.Response.ErrorListener errorListener) {
        super(params, successListener, errorListener);
        setMethod(1);
        setUrlPath("/engine/api/PointPartner/CheckSMSAuthStatus/20181024");
    }
}
