/*
 * Entry point of the SDK. INSTANCE starts as this base class, whose every instance method throws
 * IllegalStateException. initialize() returns a Configuration builder, and apply() validates it
 * and swaps INSTANCE for RPCManagerImpl. Because the field is volatile, threads reading INSTANCE
 * see the swap, and a second apply() is rejected while the implementation is installed.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import android.content.Context;
import android.content.Intent;

import jp.co.valvilio.pointpartner.partnersdk.api.model.GetPointResult;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.BarcodeNumberListener;
import jp.co.valvilio.pointpartner.partnersdk.data.remote.TermsAndConditionListener;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;

/**
 * Barcode module
 *
 * Call {@link #initialize(Context)} before any other interfaces can be used.
 *
 */
public class RPCManager {

    /**
     * INSTANCE will fall back on throwing exceptions on all calls whenever
     * initialize() + apply() was not called.
     *
     * Once a correct initialization path is performed it will hot-swapped with
     * RPCManagerImpl.
     */
    public static volatile RPCManager INSTANCE = new RPCManager();

    /**
     * Only creates the builder; nothing changes until apply() succeeds.
     */
    public static Configuration initialize(Context applicationContext) {
        return new Configuration(applicationContext);
    }

    /**
     * Always throws, so the null or false returns after each call below are never reached.
     */
    public static void throwNotInitialized() throws IllegalStateException {
        throw new IllegalStateException(
            "Not initialized! Forgot to call " + RPCManager.class.getName()
            + ".initialize(...) and .apply()?"
        );
    }

    public Intent newLoginIntent(final Context context) {
        throwNotInitialized();
        return null;
    }

    public Intent newSignupIntent(final Context context) {
        throwNotInitialized();
        return null;
    }

    public String getAccessToken() {
        throwNotInitialized();
        return null;
    }

    public RequestQueue getRequestQueue() {
        throwNotInitialized();
        return null;
    }

    public Request queueRequest(Response.Listener requestInvoker) {
        throwNotInitialized();
        return null;
    }

    public Request queuePointRequest(
        Response.Listener<GetPointResult> successListener,
        Response.ErrorListener errorListener
    ) {
        throwNotInitialized();
        return null;
    }

    /**
     * This base form throws; RPCBarcodeActivity.finish() relies on the applied implementation to
     * supply the shared PointCache.
     */
    public PointCache getPointCache() {
        throwNotInitialized();
        return null;
    }

    public boolean isAccessTokenValid() {
        throwNotInitialized();
        return false;
    }

    public boolean isBarcodeServiceReady() {
        throwNotInitialized();
        return false;
    }

    public void cancelGetCurrentBarcodeNumber() {
        throwNotInitialized();
    }

    public void getBarcodeNumberWithoutCache(BarcodeNumberListener listener) {
        throwNotInitialized();
    }

    public String getCurrentBarcodeNumber() {
        throwNotInitialized();
        return null;
    }

    public void getCurrentBarcodeNumberWithoutCache(RPCBarcodeListener callback)
        throws RPCNotLoggedInException
    {
        throwNotInitialized();
    }

    public RPCPointRequest getPointInformation(RPCPointRequest.OnPointListener callbacks)
            throws RPCNotLoggedInException {
        throwNotInitialized();
        return null;
    }

    public RPCPointRequest getPointInformationWithoutCache(RPCPointRequest.OnPointListener callbacks)
            throws RPCNotLoggedInException {
        throwNotInitialized();
        return null;
    }

    public boolean isLoggedIn() {
        throwNotInitialized();
        return false;
    }

    public boolean isTermsAndConditionsAccepted() {
        throwNotInitialized();
        return false;
    }
    public void logout() {
        throwNotInitialized();
    }

    public void logout(final RPCLogoutListener callback) {
        throwNotInitialized();
    }

    public Intent newBarcodeIntent(Context context) {
        throwNotInitialized();
        return null;
    }

    public void setAccessToken(String accessToken, String userId) throws RPCNotLoggedInException {
        throwNotInitialized();
    }

    public void showTermsAndCondition(Context context, TermsAndConditionListener listener) {
        throwNotInitialized();
    }


    /**
     * Builder returned by initialize(); its setters return this for chaining, and apply() requires
     * both credential pairs and the service id.
     */
    public static class Configuration {
        public final Context appContext;
        /**
         * stagingEnabled, debugEnabled and signupDisabled stay false unless their setters are
         * called.
         */
        public boolean stagingEnabled = false;
        public boolean debugEnabled = false;
        public String serviceId;

        public String barcodeClientId;
        public String barcodeClientSecret;

        public String appClientId;
        public String appClientSecret;

        public boolean signupDisabled = false;

        public Configuration(final Context applicationContext) {
            // Keeps the application context rather than whatever was passed, so a stored Activity
            // is never retained.
            this.appContext = applicationContext.getApplicationContext();
        }

        /**
         * Sets whether the staging API endpoint or the production API endpoint should be used
         * @param enabled */
        public Configuration staging(final boolean enabled) {
            stagingEnabled = enabled;
            return this;
        }

        /**
         * Sets whether debug mode is enabled.
         *
         * @param enabled */
        public Configuration debug(final boolean enabled) {
            debugEnabled = enabled;
            return this;
        }


        /**
         * Sets whether signup is disabled.
         */
        public Configuration disableSignup(final boolean disabled) {
            this.signupDisabled = disabled;
            return this;
        }

        /**
         * Required by apply(); if it is left null, apply() throws.
         */
        public Configuration serviceId(String serviceId) {
            this.serviceId = serviceId;
            return this;
        }

        /**
         * Credentials for the barcode client; both must be non-null when apply() runs.
         */
        public Configuration barcodeClient(String clientId, String clientSecret) {
            this.barcodeClientId = clientId;
            this.barcodeClientSecret = clientSecret;
            return this;
        }

        /**
         * Credentials for the application client, which apply() also requires.
         */
        public Configuration appClient(String clientId, String clientSecret) {
            this.appClientId = clientId;
            this.appClientSecret = clientSecret;
            return this;
        }

        /**
         * Apply the configuration and install the initialized manager as {@link RPCManager#INSTANCE}.
         */
        public synchronized RPCManager apply() {
            // Checks run in order: already initialized, then barcode credentials, then app
            // credentials, then service id. The first failure throws IllegalStateException and
            // leaves INSTANCE unchanged.
            if (RPCManager.INSTANCE instanceof RPCManagerImpl) {
                throw new IllegalStateException("LoginManager already initialized!");
            }
            // Either half being null counts as missing, so barcodeClient(id, null) still fails
            // here.
            if (this.barcodeClientId == null || this.barcodeClientSecret == null) {
                throw new IllegalStateException("Barcode client credentials not set. Did you forget to call barcodeClient()?");
            }
            if (this.appClientId == null || this.appClientSecret == null) {
                throw new IllegalStateException("Application client credentials not set. Did you forget to call appClient()?");
            }
            if (this.serviceId == null) {
                throw new IllegalStateException("Service id not set. Did you forget to call serviceId()?");
            }

            // Publishing through the volatile field makes the new manager visible to other
            // threads, and the same instance is returned to the caller.
            RPCManager.INSTANCE = new RPCManagerImpl(this);
            return RPCManager.INSTANCE;
        }
    }
}
