package app.smsauth;

import com.android.volley.Response;
import com.google.gson.GsonBuilder;

import jb.BaseRequest;
import sms.auth.AuthResult;

/**
 * Request of the partner SMS authentication API: the app's id and key and the device id go with every
 * call, and the answer is read by {@link AuthResultDeserializer}.
 */
public abstract class SmsAuthApiRequest extends BaseRequest<AuthResult> {

    public SmsAuthApiRequest(SmsAuthRequestParams params, Response.Listener<AuthResult> successListener, Response.ErrorListener errorListener) {
        super(successListener, errorListener);
        setDomain(params.domain);
        setBodyParam("app-id", params.appId);
        setBodyParam("app-key", params.appKey);
        setBodyParam("device-id", params.deviceId);
    }

    @Override
    public AuthResult parseResponse(String body) {
        return new GsonBuilder().registerTypeAdapter(AuthResult.class, AuthResultDeserializer.INSTANCE).create().fromJson(body, AuthResult.class);
    }
}
