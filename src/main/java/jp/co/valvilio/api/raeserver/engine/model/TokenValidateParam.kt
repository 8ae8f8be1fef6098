package jp.co.valvilio.api.raeserver.engine.model

import android.os.Parcelable
import app.annotation.NameAlias
import kotlinx.parcelize.Parcelize

@Parcelize
data class TokenValidateParam(
    @field:NameAlias("accessToken") var accessToken: String?,
    @field:NameAlias("scopes") var scopes: Set<String>?
) : Parcelable
