package app.barcode;

import android.content.Context;

import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * API to interact with the barcode service.
 */
@SuppressWarnings("unused")
public class BarcodeService {

    /**
     * Builder holding the service configuration.
     */
    public static final class Builder {
        public final Context context;
        public String appId;
        public String domain;
        public String appKey;
        public RequestQueue requestQueue = null;
        public boolean staging = false;

        /**
         * Creates a new builder.
         *
         * @param context the context; its application context is kept
         */
        public Builder(final Context context) {
            this.context = context.getApplicationContext();
        }

    }

    /**
     * Sets the barcode id to fetch the barcode for.
     *
     * @param barcodeId the barcode id
     */
    public void setBarcodeId(final String barcodeId) {
        throwNotInitialized();
        throw null;
    }

    /**
     * Gets the barcode cache.
     */
    public BarcodeCache getBarcodeCache() {
        throwNotInitialized();
        throw null;
    }

    /**
     * Gets the compatibility cache.
     */
    public CompatibilityCache getCompatibilityCache() {
        throwNotInitialized();
        throw null;
    }

    /**
     * The current global instance.
     */
    public static volatile BarcodeService instance = new BarcodeService();

    public static void throwNotInitialized() throws IllegalStateException {
        throw new IllegalStateException("Not initialized! Forgot to call " + BarcodeService.class.getName()
                + ".initialize(...) and .apply()?");
    }

    public Request getBarcodeNumber2(final Response.Listener<OTBNumberInfo> successListener,
                                 final Response.ErrorListener errorListener) {
        throwNotInitialized();
        throw null;
    }
    public Request getCompatibility2(final Response.Listener<CompatibilityResponse> successListener,
                                 final Response.ErrorListener errorListener) {
        throwNotInitialized();
        throw null;
    }

    public void requestMailMagazine(final Response.Listener successListener,
                                    final Response.ErrorListener errorListener) {
        throwNotInitialized();
        throw null;
    }

}
