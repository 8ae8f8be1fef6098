/*
 * Top-level Gson model that bundles string-keyed banner entries, an optional maintenance notice
 * and a map of string lists, any of which may be null.
 */
package jp.co.valvilio.pointpartner.partnersdk.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class BannerResponse(
    @SerializedName("banners")
    var banners: Map<String, AdBannerEntry>?,
    @SerializedName("maintenance")
    var maintenance: MaintenanceEntry?,
    @SerializedName("partners")
    var partners: Map<String, List<String>>?
) : Parcelable
