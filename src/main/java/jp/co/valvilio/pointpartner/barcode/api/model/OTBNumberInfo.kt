/*
 * Parcelable Gson model of a barcode number reply, with status and detail as Result objects and
 * issue and renewal times kept as raw strings.
 */
package jp.co.valvilio.pointpartner.barcode.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Unlike the other fields, pointsUsable is a non-nullable Int read from "is_point_usable".
 */
@Parcelize
data class OTBNumberInfo(
    @SerializedName("result_status") var resultStatus: Result?,
    @SerializedName("result_detail") var resultDetail: Result?,
    @SerializedName("barcode_no") var barcodeNumber: String?,
    @SerializedName("issue_at") var issueAt: String?,
    @SerializedName("should_renew_after") var renewAfter: String?,
    @SerializedName("is_point_usable") var pointsUsable: Int
) : Parcelable
