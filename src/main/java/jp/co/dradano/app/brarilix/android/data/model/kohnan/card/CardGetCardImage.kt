/*
 * Card-image reply: result flag, error code and text, and an optional value holding a url, all
 * nullable.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.card

import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

data class CardGetCardImage(
  val result: Boolean?,
  val errorCode: String?,
  val error: String?,
  val value: Value?
) : KohnanApiResponseData() {
  data class Value(
    val url: String?
  )
}
