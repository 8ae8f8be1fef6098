/*
 * Models the balance inquiry response as a KohnanApiResponseData: result and error fields wrap a
 * nested Value, which carries per-category balances as Int, expiry dates as String, rank and card
 * status, all nullable.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.card

import com.squareup.moshi.JsonClass
import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

/**
 * 残高情報照会 レスポンス
 */
data class CardBalance(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
    val value: Value?,
) : KohnanApiResponseData() {
    /**
     * The annotation has Moshi generate an adapter for this nested type, while the outer
     * CardBalance carries no such annotation.
     */
    @JsonClass(generateAdapter = true)
    data class Value(
        val activateDate: String?,
        val balanceBasic: Int?,
        val balanceBonus: Int?,
        val balanceCoupon: Int?,
        val balancePoint: Int?,
        val balanceTotal: Int?,
        val cardStatus: String?,
        val errorMessage: String?,
        val expireDateBasic: String?,
        val expireDateBonus: String?,
        val expireDateCoupon: String?,
        val expireDatePoint: String?,
        val rankCode: String?,
        val rankName: String?,
        val resultCode: String?,
    )
}
