package jp.co.valvilio.api.raeserver.engine.model

import android.os.Parcelable
import app.annotation.NameAlias
import kotlinx.parcelize.Parcelize

@Parcelize
data class TokenResult(
    @field:NameAlias("access_token") var accessToken: String?,
    @field:NameAlias("refresh_token") var refreshToken: String?,
    @field:NameAlias("token_type") var tokenType: String?,
    @field:NameAlias("expires_in") var expiresIn: Int,
    @field:NameAlias("scope") var scopes: Set<String>?,
    var isFirstTime: Boolean = false
) : Parcelable
