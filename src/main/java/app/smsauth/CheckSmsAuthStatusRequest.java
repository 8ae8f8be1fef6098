package app.smsauth;

import response.ApiResponse;

public final class CheckSmsAuthStatusRequest extends SmsAuthApiRequest {
    public CheckSmsAuthStatusRequest(SmsAuthRequestParams params, network.LoginStateNotifier.SuccessListener<ApiResponse> successListener, network.LoginStateNotifier.ErrorListener errorListener) {
        super(params, successListener, errorListener);
        setMethod(1);
        setUrlPath("/engine/api/PointPartner/CheckSMSAuthStatus/20181024");
    }
}
