package app.barcode;

import android.content.Context;

import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;

import z2.j_2;
import z2.k_2;
import z2.l_2;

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
        public k_2 requestQueue = null;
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

    public j_2 getBarcodeNumber2(final l_2.b_2<OTBNumberInfo> successListener,
                                 final l_2.a_2 errorListener) {
        throwNotInitialized();
        throw null;
    }
    public j_2 getCompatibility2(final l_2.b_2<CompatibilityResponse> successListener,
                                 final l_2.a_2 errorListener) {
        throwNotInitialized();
        throw null;
    }

    public void requestMailMagazine(final l_2.b_2 successListener,
                                    final l_2.a_2 errorListener) {
        throwNotInitialized();
        throw null;
    }

}
