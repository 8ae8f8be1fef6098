/*
 * Gson model of two integer settings whose JSON keys end in PSDK while the Kotlin properties end
 * in SDK.
 */
package jp.co.valvilio.pointpartner.partnersdk.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MOSConfigResult(
    @SerializedName("barcodeDelayTimePSDK")
    var barcodeDelayTimeSDK: Int,
    @SerializedName("barcodeDelayPointsPSDK")
    var barcodeDelayPointsSDK: Int
) : Parcelable
