/*
 * Pairs an access token with a set of scopes, serialized by Gson under accessToken and scopes, and
 * made parcelable through @Parcelize.
 */
package jp.co.valvilio.api.raeserver.engine.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class TokenValidateParam(
    @field:SerializedName("accessToken") var accessToken: String?,
    @field:SerializedName("scopes") var scopes: Set<String>?
) : Parcelable
