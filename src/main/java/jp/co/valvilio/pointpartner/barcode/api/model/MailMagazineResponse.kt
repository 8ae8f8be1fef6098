/*
 * Maps the JSON "result_detail" key, not "result_status", into the nullable Result property
 * resultStatus.
 */
package jp.co.valvilio.pointpartner.barcode.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MailMagazineResponse(
    @SerializedName("result_detail")
    var resultStatus: Result?
) : Parcelable
