/*
 * Holds the host and OAuth2 access token for ID information calls and creates request objects
 * bound to them. A Builder sets both, defaulting the host to DOMAIN_RAE_PROD_24x7. The domain is
 * fixed after build, while setAccessToken can replace the token later; this affects only requests
 * created afterwards, because each request copies the token in its constructor.
 */
package jp.co.valvilio.api.raeserver.idinformation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import jb.BaseRequest;

import jp.co.valvilio.api.raeserver.idinformation.model.GetEncryptedEasyIdResult;

import com.android.volley.Response;

public class IdInformationClient {
    public static final String DOMAIN_RAE_PROD_24x7 = "https://24x7.app.service.example";
    public static final String DOMAIN_RAE_PROD_REGULAR = "https://app.service.example";
    public static final String DOMAIN_RAE_STG_24x7 = "https://stg.24x7.app.service.example";
    public static final String DOMAIN_RAE_STG_REGULAR = "https://stg.app.service.example";
    public static final String PATH_IDINFORMATIN_GET_ENCRYPTED_EASYID = "engine/api/IdInformation/GetEncryptedEasyId/20140617";
    public static final String PATH_IDINFORMATIN_GET_OPENID = "engine/api/IdInformation/GetOpenID/20110601";
    public static final String PATH_IDINFORMATIN_GET_RA = "engine/api/IdInformation/GetRa/20110601";
    /**
     * Not final, unlike mDomain, so setAccessToken can swap it; it may be null when the builder
     * never received a token.
     */
    private String mAccessToken;
    private final String mDomain;

    public static Builder builder() {
        return new Builder();
    }

    private IdInformationClient(@NonNull Builder builder) {
        this.mDomain = builder.mDomain;
        this.mAccessToken = builder.mAccessToken;
    }

    @Nullable
    public String getAccessToken() {
        return this.mAccessToken;
    }

    @NonNull
    public String getDomain() {
        return this.mDomain;
    }

    @NonNull
    public BaseRequest<GetEncryptedEasyIdResult> getEncryptedEasyId(@NonNull Response.Listener<GetEncryptedEasyIdResult> listener, @NonNull Response.ErrorListener errorListener) {
        return new GetEncryptedEasyIdRequest(this, listener, errorListener);
    }

    public void setAccessToken(@NonNull String token) {
        this.mAccessToken = token;
    }

    public static class Builder {
        private String mAccessToken;
        private String mDomain;

        private Builder() {
            // With no call to domain the client targets DOMAIN_RAE_PROD_24x7; the token stays null
            // until accessToken is called.
            this.mDomain = IdInformationClient.DOMAIN_RAE_PROD_24x7;
            this.mAccessToken = null;
        }

        @NonNull
        public Builder accessToken(@Nullable String accessToken) {
            this.mAccessToken = accessToken;
            return this;
        }

        @NonNull
        public IdInformationClient build() {
            // Reached only when domain(null) was passed, since the constructor already sets a
            // default.
            if (this.mDomain == null) {
                throw new IllegalArgumentException("Domain not set");
            }
            return new IdInformationClient(this);
        }

        @NonNull
        public Builder domain(@NonNull String domain) {
            this.mDomain = domain;
            return this;
        }
    }
}
