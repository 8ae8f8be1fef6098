/*
 * POST request to the endpoint that sends an SMS auth code; it carries the given phone number as
 * the tel_no body field.
 */
package app.smsauth;

import sms.auth.AuthResult;

public final class RequestSmsAuthCodeRequest extends SmsAuthApiRequest {
    public RequestSmsAuthCodeRequest(SmsAuthRequestParams params, com.android.volley.Response.Listener<AuthResult> successListener, com.android.volley.Response.ErrorListener errorListener, String str) {
        super(params, successListener, errorListener);
        setMethod(1);
        setUrlPath("/engine/api/PointPartner/RequestSMSAuthCode/20181024");
        setBodyParam("tel_no", str);
    }
}
