package jp.co.valvilio.api.raeserver.engine.model

/** Grant types of the engine token request; [value] is sent as `grant_type`. */
enum class GrantType(val value: String) {
    CLIENT_CREDENTIALS("client_credentials"),
    PASSWORD("password"),
    GLOBAL_ID("global_id"),
    AUTHORIZATION_CODE("authorization_code"),
    REFRESH_TOKEN("refresh_token")
}
