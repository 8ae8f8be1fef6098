/*
 * POST request to the endpoint that verifies an SMS auth code; it sends the entered code as the
 * code body field.
 */
package app.smsauth;

import sms.auth.AuthResult;

public final class VerifySmsAuthCodeRequest extends SmsAuthApiRequest {
    public VerifySmsAuthCodeRequest(SmsAuthRequestParams params, com.android.volley.Response.Listener<AuthResult> successListener, com.android.volley.Response.ErrorListener errorListener, String str) {
        super(params, successListener, errorListener);
        setMethod(1);
        setUrlPath("/engine/api/PointPartner/VerifySMSAuthCode/20181024");
        setBodyParam("code", str);
    }
}
