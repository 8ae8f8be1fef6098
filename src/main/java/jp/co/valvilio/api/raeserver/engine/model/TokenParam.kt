package jp.co.valvilio.api.raeserver.engine.model

import android.os.Parcelable
import app.annotation.NameAlias
import kotlinx.parcelize.Parcelize

@Parcelize
data class TokenParam(
    @field:NameAlias("grantType") var grantType: GrantType?,
    @field:NameAlias("scopes") var scopes: Set<String>?,
    @field:NameAlias("username") var username: String?,
    @field:NameAlias("password") var password: String?,
    @field:NameAlias("refreshToken") var refreshToken: String?,
    @field:NameAlias("authorizationCode") var authorizationCode: String?,
    @field:NameAlias("serviceId") var serviceId: String?,
    @field:NameAlias("mallId") var mallId: String?,
    @field:NameAlias("loginRoute") var loginRoute: String?
) : Parcelable
