/*
 * Holds nullable result, errorCode and error fields plus an optional nested Value, extending
 * KohnanApiResponseData.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.account

import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

data class AccountRegister(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
    val value: Value?
) : KohnanApiResponseData() {
    /**
     * Moshi maps the JSON keys member_number and card_number onto these nullable properties.
     */
    @JsonClass(generateAdapter = true)
    data class Value(
        @Json(name = "member_number")
        val memberNumber: String?,
        @Json(name = "card_number")
        val cardNumber: String?
    )
}
