/*
 * Sends the resend-SMS-code call, reusing its parent's host, credential body parameters and
 * response parsing.
 */
package app.smsauth;

import sms.auth.AuthResult;

public final class ResendSmsAuthCodeRequest extends SmsAuthApiRequest {
    public ResendSmsAuthCodeRequest(SmsAuthRequestParams params, com.android.volley.Response.Listener<AuthResult> successListener, com.android.volley.Response.ErrorListener errorListener) {
        super(params, successListener, errorListener);
        // 1 is Volley's Method.POST.
        setMethod(1);
        setUrlPath("/engine/api/PointPartner/ResendSMSAuthCode/20181024");
    }
}
