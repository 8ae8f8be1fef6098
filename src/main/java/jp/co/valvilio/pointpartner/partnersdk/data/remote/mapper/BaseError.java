package jp.co.valvilio.pointpartner.partnersdk.data.remote.mapper;

import com.android.volley.VolleyError;

import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKError;

/**
 * Maps a Volley error to the SDK's error.
 */
public abstract class BaseError {

    public abstract RPSDKError mapErrorFromVolley(VolleyError volleyError);
}
