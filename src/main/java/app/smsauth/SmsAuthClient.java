package app.smsauth;

import com.android.volley.VolleyError;

import response.ApiResponse;

public interface SmsAuthClient {

    public interface SmsAuthCallback {

        void onError(VolleyError volleyError);

        void onSuccess(ApiResponse response);
    }
}
