/*
 * Models an account lookup response: a result flag, an error code and message, and a nested value
 * holding email, member number, authority and a cards object with card number and PIN code. Every
 * field is nullable, so keys missing from the JSON come through as null.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.account

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

data class AccountGet(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
    val value: Value?
) : KohnanApiResponseData() {
    @JsonClass(generateAdapter = true)
    data class Value(
        val email: String?,
        @Json(name = "member_number") val memberNumber: String?,
        val authority: Int?,
        val cards: Cards?
    ) {
        @JsonClass(generateAdapter = true)
        data class Cards(
            @Json(name = "card_number") val cardNumber: String?,
            @Json(name = "pin_code") val pinCode: String?
        )
    }
}
