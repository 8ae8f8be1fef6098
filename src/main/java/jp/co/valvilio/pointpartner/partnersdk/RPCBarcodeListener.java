package jp.co.valvilio.pointpartner.partnersdk;

/**
 * Callback for {@link RPCManager#getCurrentBarcodeNumberWithoutCache(RPCBarcodeListener)}
 */
public interface RPCBarcodeListener {
    /**
     * Called after a successful barcode number fetch
     * @param barcodeNumber is the latest barcode number
     */
    void onSuccess(String barcodeNumber);

    /**
     * Called after a failure to load / refresh the most recent barcode
     */
    void onError();
}
