package jp.co.valvilio.api.raeserver.engine;

import jb.BaseRequest;

import jp.co.valvilio.api.raeserver.engine.model.TokenParam;
import jp.co.valvilio.api.raeserver.engine.model.TokenResult;
import jp.co.valvilio.api.raeserver.engine.model.TokenValidateParam;

import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;

/**
 * RAEngine client to access the services.
 */
public class EngineClient {

    /**
     * Domain of R-APP production (regular).
     */
    public static final String DOMAIN_RAE_PROD_REGULAR = "https://app.service.example";

    /**
     * Domain of R-APP production (24x7).
     */
    public static final String DOMAIN_RAE_PROD_24x7 = "https://24x7.app.service.example";

    /**
     * Domain of R-APP staging (regular).
     */
    public static final String DOMAIN_RAE_STG_REGULAR = "https://stg.app.service.example";

    /**
     * Domain of R-APP staging (24x7).
     */
    public static final String DOMAIN_RAE_STG_24x7 = "https://stg.24x7.app.service.example";

    /**
     * Domain of R-APP production (EU).
     */
    @Deprecated
    public static final String DOMAIN_RAE_PROD_EU = "https://eu.api.global.service.example";

    public static final String PATH_ENGINE_TOKEN = "engine/token";
    public static final String PATH_ENGINE_GTOKEN = "engine/gtoken";
    public static final String PATH_ENGINE_TOKEN_CANCEL = "engine/token_cancel";
    public static final String PATH_ENGINE_TOKEN_VALIDATE = "engine/token_validate";

    private final String mDomain;
    private final String mClientId;
    private final String mClientSecret;

    private EngineClient(Builder builder) {
        mDomain = builder.mDomain;
        mClientId = builder.mClientId;
        mClientSecret = builder.mClientSecret;
    }

    /**
     * Get the builder to create instance of this class.
     *
     * @return instance of builder
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Get application's CLIENT ID.
     *
     * @return CLIENT ID
     */
    public String getClientId() {
        return mClientId;
    }

    /**
     * Get application's CLIENT SECRET.
     *
     * @return CLIENT SECRET
     */
    public String getClientSecret() {
        return mClientSecret;
    }

    /**
     * Get RAEngine's domain address.
     *
     * @return RAEngine's domain
     */
    public String getDomain() {
        return mDomain;
    }

    /**
     * Issue a Token.
     *
     * @param param   grant-type and param for each grant-type
     * @param success the response listener that returns token in {@link TokenResult}
     * @param error   the error listener that returns error in {@link EngineException}
     * @return the request object whose response type is {@link TokenResult}
     */
    public BaseRequest<TokenResult> token(TokenParam param,
                                          Listener<TokenResult> success,
                                          ErrorListener error) {
        return new TokenRequest(this, param, success, error);
    }

    /**
     * Cancel a Token.
     *
     * @param accessToken the access-token to be canceled
     * @param success     the response listener that returns nothing
     * @param error       the error listener that returns error in {@link EngineException}
     * @return the request object whose response type is void
     */
    public BaseRequest<Void> tokenCancel(String accessToken,
                                         Listener<Void> success,
                                         ErrorListener error) {
        return new TokenCancelRequest(this, accessToken, success, error);
    }

    /**
     * Validate a Token.
     *
     * @param param   Token validate param
     * @param success the response listener that returns nothing
     * @param error   the error listener that returns error in {@link EngineException}
     * @return the request object whose response type is void
     */
    public BaseRequest<Void> tokenValidate(TokenValidateParam param,
                                           Listener<Void> success,
                                           ErrorListener error) {
        return new TokenValidateRequest(this, param, success, error);
    }

    /**
     * Builder to create {@link EngineClient}.
     */
    public static class Builder {

        private String mDomain = DOMAIN_RAE_PROD_24x7;
        private String mClientId = null;
        private String mClientSecret = null;

        private Builder() {
        }

        /**
         * Create RAEngine client from current parameters.
         *
         * @return instance of RAEngine
         */
        public EngineClient build() {
            if (mDomain == null) {
                throw new IllegalArgumentException("Domain not set");
            } else if (mClientId == null) {
                throw new IllegalArgumentException("Client-Id not set");
            } else if (mClientSecret == null) {
                throw new IllegalArgumentException("Client-Secret not set");
            }
            return new EngineClient(this);
        }

        /**
         * Set application's CLIENT ID.
         *
         * @param clientId CLIENT ID of your application
         * @return current builder
         */
        public Builder clientId(String clientId) {
            mClientId = clientId;
            return this;
        }

        /**
         * Set application's CLIENT SECRET.
         *
         * @param clientSecret CLIENT SECRET of your application
         * @return current builder
         */
        public Builder clientSecret(String clientSecret) {
            mClientSecret = clientSecret;
            return this;
        }

        /**
         * Set RAEngine's domain address.
         *
         * @param domain domain for RAE
         * @return current builder
         */
        public Builder domain(String domain) {
            mDomain = domain;
            return this;
        }
    }
}
