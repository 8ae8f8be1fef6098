/*
 * Adapts a Volley error callback to an RPCBarcodeListener. Any VolleyError is dropped, and the
 * listener only receives its parameterless onError call.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import com.android.volley.VolleyError;

import com.android.volley.Response;

public final class BarcodeCallbackAdapter implements Response.ErrorListener {

    public final RPCBarcodeListener barcodeListener;

    public BarcodeCallbackAdapter(RPCBarcodeListener barcodeListener) {
        this.barcodeListener = barcodeListener;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        barcodeListener.onError();
    }
}
