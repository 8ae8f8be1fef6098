/*
 * Holds the inputs for obtaining a token in one value with all-nullable fields. Gson writes each
 * field under a camelCase key that matches its property name, and Android can pass the value in a
 * Parcel.
 */
package jp.co.valvilio.api.raeserver.engine.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TokenParam(
    @field:SerializedName("grantType") var grantType: GrantType?,
    @field:SerializedName("scopes") var scopes: Set<String>?,
    @field:SerializedName("username") var username: String?,
    @field:SerializedName("password") var password: String?,
    @field:SerializedName("refreshToken") var refreshToken: String?,
    @field:SerializedName("authorizationCode") var authorizationCode: String?,
    @field:SerializedName("serviceId") var serviceId: String?,
    @field:SerializedName("mallId") var mallId: String?,
    @field:SerializedName("loginRoute") var loginRoute: String?
) : Parcelable
