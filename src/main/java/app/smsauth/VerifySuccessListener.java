package app.smsauth;

import response.ApiResponse;

public final class VerifySuccessListener implements com.android.volley.Response.Listener<ApiResponse> {

    public final SmsAuthClient.SmsAuthCallback callback;

    public VerifySuccessListener(SmsAuthClient.SmsAuthCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(ApiResponse response) {
        this.callback.onSuccess(response);
    }
}
