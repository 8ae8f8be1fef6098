/*
 * Maps one banner object from JSON through Gson, with every field a nullable string, so a missing
 * key yields null.
 */
package jp.co.valvilio.pointpartner.partnersdk.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class AdBannerEntry(
    @SerializedName("image")
    var image: String?,
    @SerializedName("start_datetime")
    var startTime: String?,
    @SerializedName("end_datetime")
    var endTime: String?,
    @SerializedName("link")
    var link: String?
) : Parcelable
