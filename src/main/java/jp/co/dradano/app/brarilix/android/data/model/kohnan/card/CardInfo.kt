/*
 * Card-info reply: result flag, error fields and an optional value with card number and PIN.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.card

import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

data class CardInfo(
  val result: Boolean?,
  val errorCode: String?,
  val error: String?,
  val value: Value?
) : KohnanApiResponseData() {
  /**
   * The properties map to the snake_case JSON keys card_number and pin_code.
   */
  @JsonClass(generateAdapter = true)
  data class Value(
    @Json(name = "card_number")
    val cardNumber: String?,

    @Json(name = "pin_code")
    val pinCode: String?
  )
}
