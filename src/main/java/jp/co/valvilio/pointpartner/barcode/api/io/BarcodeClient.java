/*
 * Immutable configuration for the point partner barcode API: host, access token, app identity,
 * version, client type and installation ID, all set once through a Builder. Its factory methods
 * create the barcode, mail magazine and compatibility requests, and the barcode request reads
 * these values from the client, so requests from one client share the same credentials.
 * Builder.build requires the domain, app ID and app key; the other fields may stay at null, false
 * or 0.
 */
package jp.co.valvilio.pointpartner.barcode.api.io;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jb.BaseRequest;

import jp.co.valvilio.pointpartner.barcode.api.model.CompatibilityResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.MailMagazineResponse;
import jp.co.valvilio.pointpartner.barcode.api.model.OTBNumberInfo;

import com.android.volley.Response;

public class BarcodeClient {
    /**
     * The relative endpoint path that BarcodeRequest sets for the one-time barcode call.
     */
    public static final String PATH_GET_BARCODE = "engine/api/PointPartner/OneTimeBarcode/20170515";
    public static final String PATH_GET_COMPATIBILITY = "engine/api/PointPartner/CompatibilityCheck/20150525";
    public static final String PATH_GET_MAIL_MAGAZINE = "engine/api/PointPartner/MailMagazinePermission/20140701";
    /**
     * All fields are final, so changing the token means building a new client.
     */
    private final String mAccessToken;
    private final String mAppId;
    private final String mAppInstallationId;
    private final String mAppKey;
    /**
     * Stays 0 when the builder's appVersion is never called, and is sent as-is in the barcode
     * request body.
     */
    private final int mAppVersion;
    private final String mClientType;
    private final String mDomain;
    /**
     * Stored apart from mDomain and only reported through getStaging; it does not choose the host
     * in this class.
     */
    private final boolean mStaging;

    public static Builder builder() {
        return new Builder();
    }

    private BarcodeClient(Builder builder) {
        this.mStaging = builder.mStaging;
        this.mDomain = builder.mDomain;
        this.mAccessToken = builder.mAccessToken;
        this.mAppId = builder.mAppId;
        this.mAppVersion = builder.mAppVersion;
        this.mAppKey = builder.mAppKey;
        this.mClientType = builder.mClientType;
        this.mAppInstallationId = builder.mAppInstallationId;
    }

    @NonNull
    public BaseRequest getBarcodeNumber(@NonNull Response.Listener<OTBNumberInfo> listener, @NonNull Response.ErrorListener errorListener) {
        // Returns the raw BaseRequest type; the listener receives the OTBNumberInfo that
        // BarcodeRequest parses.
        return new BarcodeRequest(this, listener, errorListener);
    }

    @NonNull
    public BaseRequest getMailMagazine(@NonNull Response.Listener<MailMagazineResponse> listener, @NonNull Response.ErrorListener errorListener) {
        return new MailMagazineRequest(this, listener, errorListener);
    }

    @NonNull
    public BaseRequest getCompatibility(@NonNull Context context, @NonNull Response.Listener<CompatibilityResponse> listener, @NonNull Response.ErrorListener errorListener) {
        // The Context goes to CompatibilityRequest.Builder; the other two factories need none.
        return new CompatibilityRequest.Builder(context).build(this, listener, errorListener);
    }

    @NonNull
    public String getDomain() {
        return this.mDomain;
    }

    public boolean getStaging() {
        return this.mStaging;
    }

    /**
     * Null when the builder's accessToken was skipped or given null; the request base still puts
     * it into the Authorization header.
     */
    @Nullable
    public String getAccessToken() {
        return this.mAccessToken;
    }

    @NonNull
    public String getAppId() {
        return this.mAppId;
    }

    public int getAppVersion() {
        return this.mAppVersion;
    }

    @NonNull
    public String getAppKey() {
        return this.mAppKey;
    }

    @NonNull
    public String getClientType() {
        return this.mClientType;
    }

    /**
     * Returns null if appInstallationId was never set, because build checks only the domain, app
     * ID and app key; getClientType behaves the same way.
     */
    @NonNull
    public String getAppInstallationId() {
        return this.mAppInstallationId;
    }

    public static class Builder {
        private String mAccessToken;
        private String mAppId;
        private String mAppInstallationId;
        private String mAppKey;
        private int mAppVersion;
        private String mClientType;
        private String mDomain;
        private boolean mStaging;

        /**
         * Unlike the ID information client builder, this one sets no default domain, so domain
         * must be called before build; mAppVersion keeps Java's default of 0.
         */
        private Builder() {
            this.mStaging = false;
            this.mDomain = null;
            this.mAccessToken = null;
            this.mAppId = null;
            this.mAppKey = null;
            this.mClientType = null;
            this.mAppInstallationId = null;
        }

        @NonNull
        public Builder staging(boolean isStaging) {
            this.mStaging = isStaging;
            return this;
        }

        @NonNull
        public Builder domain(@NonNull String domain) {
            this.mDomain = domain;
            return this;
        }

        @NonNull
        public Builder accessToken(@Nullable String accessToken) {
            this.mAccessToken = accessToken;
            return this;
        }

        @NonNull
        public Builder appId(@NonNull String id) {
            this.mAppId = id;
            return this;
        }

        @NonNull
        public Builder appVersion(int ver) {
            this.mAppVersion = ver;
            return this;
        }

        @NonNull
        public Builder appKey(@NonNull String key) {
            this.mAppKey = key;
            return this;
        }

        @NonNull
        public Builder clientType(@NonNull String type) {
            this.mClientType = type;
            return this;
        }

        @NonNull
        public Builder appInstallationId(@NonNull String id) {
            this.mAppInstallationId = id;
            return this;
        }

        @NonNull
        public BarcodeClient build() {
            // The checks run in the order domain, app ID, app key, so the message names the first
            // missing value; for example, a builder missing both app ID and key reports "App ID
            // not set".
            if (this.mDomain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            if (this.mAppId == null) {
                throw new IllegalArgumentException("App ID not set");
            }
            if (this.mAppKey == null) {
                throw new IllegalArgumentException("App Key not set");
            }
            return new BarcodeClient(this);
        }
    }
}
