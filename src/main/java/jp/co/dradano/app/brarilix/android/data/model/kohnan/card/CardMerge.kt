/*
 * Card-merge reply holding just a nullable result flag, error code and error text.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.card

import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

data class CardMerge(
  val result: Boolean?,
  val errorCode: String?,
  val error: String?
) : KohnanApiResponseData()
