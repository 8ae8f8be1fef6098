package jp.co.valvilio.pointpartner.partnersdk;

import com.android.volley.VolleyError;

import z2.l_2;

public final class BarcodeCallbackAdapter implements l_2.a_2 {

    public final RPCBarcodeListener barcodeListener;

    public BarcodeCallbackAdapter(RPCBarcodeListener barcodeListener) {
        this.barcodeListener = barcodeListener;
    }

    @Override
    public final void d(VolleyError error) {
        barcodeListener.onError();
    }
}
