/*
 * Gson-mapped point balances whose JSON keys differ from the Kotlin names, with a derived total.
 */
package jp.co.valvilio.pointpartner.partnersdk.api.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class GetPointResult (
    @SerializedName("fixedPoint")
    var fixedPoints: Int,
    @SerializedName("temporaryPoint")
    var pendingPoints: Int,
    @SerializedName("futurePoint")
    var futurePoints: Int,
    @SerializedName("limitedPoint")
    var limitedTimePoints: Int,
    @SerializedName("cash")
    var rakutenCash: Int
) : Parcelable {
    /**
     * Computed on each read and not parcelled; it sums only fixed, limited-time and cash amounts,
     * skipping pending and future points, e.g. 100 + 20 + 5 = 125.
     */
    val totalPoints: Int
        get() {
            return fixedPoints + limitedTimePoints + rakutenCash
        }
}
