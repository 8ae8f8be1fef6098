/*
 * One landscape or portrait entry of CompatibilityResponse, whose compatible text is parsed to an
 * Int there.
 */
package jp.co.valvilio.pointpartner.barcode.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class DetailsResponse(
    @SerializedName("compatible") var compatible: String?,
    @SerializedName("message") var message: String?
) : Parcelable
