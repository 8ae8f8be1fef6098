/*
 * Holds a token response read by Gson from snake_case keys, with the JSON key scope mapped to the
 * scopes property.
 */
package jp.co.valvilio.api.raeserver.engine.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * isFirstTime has no SerializedName, so Gson matches it by its property name. Because expiresIn is
 * a non-null Int, a missing expires_in leaves it at 0.
 */
@Parcelize
data class TokenResult(
    @field:SerializedName("access_token") var accessToken: String?,
    @field:SerializedName("refresh_token") var refreshToken: String?,
    @field:SerializedName("token_type") var tokenType: String?,
    @field:SerializedName("expires_in") var expiresIn: Int,
    @field:SerializedName("scope") var scopes: Set<String>?,
    var isFirstTime: Boolean = false
) : Parcelable
