/*
 * Concrete barcode service: for each request it builds a fresh BarcodeClient from the stored
 * configuration and adds the request to one Volley RequestQueue. The barcode and compatibility
 * caches are held only through weak references. Each getter returns the live instance while
 * something else still references it; otherwise it builds a new one that reloads from storage.
 * setBarcodeId drops both references, so the next getter calls rebuild them.
 */
package app.barcode;

import android.content.Context;
import android.provider.Settings;

import java.lang.ref.WeakReference;

import jp.co.valvilio.pointpartner.barcode.api.io.BarcodeClient;
import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.Volley;

public final class BarcodeServiceImpl extends BarcodeService {

    public final String appInstallationId;
    public final String clientType;

    public final RequestQueue requestQueue;
    public boolean staging;
    public final Context context;
    public String appId;
    public String appKey;
    public String domain;

    public WeakReference<BarcodeCache> barcodeCacheRef = new WeakReference<>(null);
    public WeakReference<CompatibilityCache> compatibilityCacheRef = new WeakReference<>(null);

    public BarcodeServiceImpl(final Builder builder) {
        this.context = builder.context;
        // A queue supplied by the builder is shared; otherwise a new Volley queue is made from the
        // application context the builder kept.
        this.requestQueue = (builder.requestQueue == null)
                ? Volley.newRequestQueue(this.context) : builder.requestQueue;
        this.staging = builder.staging;
        this.domain = builder.domain;
        this.appId = builder.appId;
        this.appKey = builder.appKey;
        // Staging identifies as "Test" and any other build as "AndroidNative"; the value is fixed
        // here even if staging changes later.
        this.clientType = this.staging ? "Test" : "AndroidNative";
        // The device's ANDROID_ID, passed to each client as the installation id.
        this.appInstallationId = Settings.Secure.getString(
                this.context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    @Override
    public BarcodeCache getBarcodeCache() {
        BarcodeCache barcodeCache = this.barcodeCacheRef.get();
        // Null means either that no cache has been made yet, or that the earlier one was garbage
        // collected or cleared by setBarcodeId.
        if (barcodeCache == null) {
            barcodeCache = new BarcodeCache(this.context);
            this.barcodeCacheRef = new WeakReference<>(barcodeCache);
        }
        return barcodeCache;
    }

    @Override
    public Request getBarcodeNumber2(final Response.Listener<OTBNumberInfo> successListener,
                                 final Response.ErrorListener errorListener) {
        return createClient().getBarcodeNumber(successListener, errorListener).queue(this.requestQueue);
    }

    @Override
    public void setBarcodeId(final String barcodeId) {
        this.barcodeCacheRef.clear();
        this.compatibilityCacheRef.clear();
        // The id goes to the plain package-named preferences under "rpc.barcode.id"; apply writes
        // it asynchronously.
        this.context.getSharedPreferences(this.context.getPackageName(), Context.MODE_PRIVATE)
                .edit()
                .putString("rpc.barcode.id", barcodeId)
                .apply();
    }

    @Override
    public CompatibilityCache getCompatibilityCache() {
        CompatibilityCache compatibilityCache = this.compatibilityCacheRef.get();
        if (compatibilityCache == null) {
            compatibilityCache = new CompatibilityCache(this.context);
            this.compatibilityCacheRef = new WeakReference<>(compatibilityCache);
        }
        return compatibilityCache;
    }

    @Override
    public Request getCompatibility2(final Response.Listener<CompatibilityResponse> successListener,
                                 final Response.ErrorListener errorListener) {
        return createClient().getCompatibility(this.context, successListener, errorListener).queue(this.requestQueue);
    }

    @Override
    public void requestMailMagazine(final Response.Listener successListener,
                                    final Response.ErrorListener errorListener) {
        // Unlike the other request methods, this one does not return the queued request to the
        // caller.
        createClient().getMailMagazine(successListener, errorListener).queue(this.requestQueue);
    }

    public final BarcodeClient createClient() {
        // Reads the mutable staging, domain, appId and appKey fields on every call, so a change to
        // them applies to the next request; the access token is always null and the app version 0.
        return BarcodeClient.builder()
                .staging(staging)
                .domain(domain)
                .accessToken(null)
                .appId(appId)
                .appKey(appKey)
                .clientType(clientType)
                .appVersion(0)
                .appInstallationId(appInstallationId)
                .build();
    }
}
