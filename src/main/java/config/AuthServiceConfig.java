package config;

import java.util.Set;

import auth.WebAuthProvider;

/**
 * The login done in the login web view ("jid_web"): the host serving engine/authorize, the client
 * and service it logs in to, the scopes asked for and the redirect URI that ends the login.
 */
public final class AuthServiceConfig implements WebAuthProvider {

    public static final class Builder {
        public String clientId;
        public String domain;
        public String baseUrl;
        public Set<String> scope;
        public String serviceId;
    }

    public final String host;
    public final String clientId;
    public final Set<String> scopes;
    public final String redirectUri;
    public final String serviceId;

    public AuthServiceConfig(Builder builder) {
        this.host = builder.domain;
        this.clientId = builder.clientId;
        this.scopes = builder.scope;
        this.redirectUri = builder.baseUrl;
        this.serviceId = builder.serviceId;
    }
}
