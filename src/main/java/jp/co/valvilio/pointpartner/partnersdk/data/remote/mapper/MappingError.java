/*
 * Turns a Volley error into one of three SDK error kinds: system error, no internet connection, or
 * invalid token. getRPSDKErrorFromVolley only delegates to mapErrorFromVolley, which tests the
 * error in a fixed order, so an earlier branch always wins over a later one.
 */
package jp.co.valvilio.pointpartner.partnersdk.data.remote.mapper;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import jp.co.valvilio.pointpartner.barcode.api.io.RPCSDKException;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKError;

public class MappingError extends BaseError {

    public MappingError() {
    }

    public RPSDKError getRPSDKErrorFromVolley(VolleyError volleyError) {
        return mapErrorFromVolley(volleyError);
    }

    @Override
    public RPSDKError mapErrorFromVolley(VolleyError volleyError) {
        RPSDKError type;
        if (volleyError == null) {
            type = RPSDKError.RPSDKERROR_SYSTEM_ERROR;
        } else if (volleyError instanceof AuthFailureError) {
            type = RPSDKError.RPSDKERROR_SYSTEM_ERROR;
        } else {
            NetworkResponse networkResponse = volleyError.networkResponse;
            // An error with no response at all is read as having no connection.
            if (networkResponse == null) {
                type = RPSDKError.RPSDKERROR_NO_INTERNET_CONNECTION;
            } else if (networkResponse.statusCode == 401) {
                type = RPSDKError.RPSDKERROR_INVALID_TOKEN;
            } else if (networkResponse.statusCode == 404) {
                type = RPSDKError.RPSDKERROR_SYSTEM_ERROR;
            } else if (networkResponse.statusCode == 503) {
                type = RPSDKError.RPSDKERROR_SYSTEM_ERROR;
            } else {
                // For any other status, only an RPCSDKException whose error code is exactly
                // "invalid_token" counts as a bad token. For example, a 400 with that code gives
                // INVALID_TOKEN, and a 500 without it gives SYSTEM_ERROR.
                if (volleyError instanceof RPCSDKException) {
                    RPCSDKException ex = (RPCSDKException) volleyError;
                    if (ex.getErrorCode().equals("invalid_token")) {
                        type = RPSDKError.RPSDKERROR_INVALID_TOKEN;
                    } else {
                        type = RPSDKError.RPSDKERROR_SYSTEM_ERROR;
                    }
                } else {
                    type = RPSDKError.RPSDKERROR_SYSTEM_ERROR;
                }
            }
        }

        return type;
    }
}
