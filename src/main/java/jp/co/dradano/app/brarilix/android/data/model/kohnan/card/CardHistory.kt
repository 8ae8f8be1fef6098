/*
 * Holds a card history response as a three-level tree: top-level success and error fields wrap a
 * Value, whose counts sit beside a list of Record entries, each one a single transaction with its
 * balances, amounts and shop details. Every property is nullable, so readers must handle any field
 * being absent.
 */
package jp.co.dradano.app.brarilix.android.data.model.kohnan.card

import jp.co.dradano.app.brarilix.android.data.model.kohnan.KohnanApiResponseData

/**
 * Extends KohnanApiResponseData, so it can be passed wherever that base type is expected.
 */
data class CardHistory(
    val result: Boolean?,
    val errorCode: String?,
    val error: String?,
    val value: Value?
) : KohnanApiResponseData() {
    /**
     * count, offset and totalCount are stored beside records, but nothing here checks them against
     * the list size.
     */
    data class Value(
        val count: Int?,
        val errorMessage: String?,
        val offset: Int?,
        val records: List<Record>?,
        val resultCode: Int?,
        val totalCount: Int?
    ) {
        /**
         * regDate is kept as a raw String, so callers must parse it themselves before comparing
         * dates.
         */
        data class Record(
            val balancePoint: Int?,
            val balanceTotal: Int?,
            val cardNo: String?,
            val couponBonusValue: Int?,
            val dealNo: String?,
            val dealNoCanceled: String?,
            val depositCancelValue: Int?,
            val depositValue: Int?,
            val hqshopId: Int?,
            val hqshopName: String?,
            val issueBonusValue: Int?,
            val issuePointValue: Int?,
            val lapseBonusValue: Int?,
            val lapseCouponValue: Int?,
            val lapsePointValue: Int?,
            val lapseValue: Int?,
            val paidBonusValue: Int?,
            val paidCancelValue: Int?,
            val paidCouponValue: Int?,
            val paidPointValue: Int?,
            val paidValue: Int?,
            val receiptNo: String?,
            val regDate: String?,
            val reqClass: String?,
            val reqClassExp: String?,
            val reqId: String?,
            val sendbackValue: Int?,
            val seqNo: String?,
            val shopId: String?,
            val shopName: String?,
            val termId: String?
        )
    }
}
