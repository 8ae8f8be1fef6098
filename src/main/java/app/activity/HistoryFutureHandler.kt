/*
 * Turns the outcome of a card history request into either a sorted list of history rows or an
 * error message, both written to the activity's view model. An instance is called with a Future. A
 * success carrying a positive result goes through a pipeline: each record is wrapped in a
 * CardHistoryItem, only ready items are kept, and detail lines are built from the item's numeric
 * request class code. Rows without a date or without any detail line are dropped, and the rest are
 * sorted with DateDescComparator. A negative result or an Error future only sets the message, so
 * the previously published list is left as it was.
 */
package app.activity

import data.AmountHistoryItem
import data.HistoryItem
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardHistory
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.history.BrireVikHistoryActivity

/**
 * Because the class implements the function type (Future<*>) -> Unit, an instance can be passed
 * wherever a callback taking a Future is expected. It keeps the activity for string lookups and
 * for the view model whose historyListMutable and message it writes.
 */
class HistoryFutureHandler(val activity: BrireVikHistoryActivity) : (Future<*>) -> Unit {
    
    /**
     * Only the Success and Error variants do anything. Any other Future variant falls into the
     * empty else branch and leaves the view model untouched.
     */
    override operator fun invoke(p1: Future<*>) {
        // In the Success branch the value is cast with as. The success value must therefore be a
        // CardHistory, or the cast throws before any view model field is written.
        when (p1) {
            is Future.Success<*> -> {
                (p1.value as CardHistory).let {
                    // The comparison with true sends both false and null to the error-message
                    // branch. Only an explicit true result builds the list.
                    if (it.result == true) {
                        // A null value or null records yields an empty list. That empty list still
                        // runs through the pipeline and is published, which replaces any earlier
                        // rows with an empty list.
                        it.value?.records.orEmpty()
                            .map { record -> CardHistoryItem(record) }
                            .filter { historyItem -> historyItem.isReady }
                            .mapNotNull { historyItem ->

                                val date = historyItem.regDate
                                // The shop name is passed as a format argument only to the
                                // descriptions of 4002, 4003 and 4004. It is also stored on every
                                // row built below.
                                val shopName = historyItem.shopName
                                // The row receives the reqClassExp text as its reqClass, while the
                                // numeric code used for the switch below comes from reqClass.
                                val reqClass = historyItem.reqClassExp
                                // This list collects the detail lines for one record. Whether it
                                // ends up empty decides at the end whether the record becomes a
                                // row at all.
                                val details = mutableListOf<AmountHistoryItem>()

                                if (!historyItem.isReady) {
                                    /* no details */
                                } else {
                                    // A null or non-numeric reqClass gives a null code. Null
                                    // matches no branch and is also excluded from the point and
                                    // bonus lines further down, so such a record gets no details
                                    // and is dropped. For example, "4003" becomes 4003, and "abc"
                                    // becomes null.
                                    val historyCode = historyItem.reqClass?.toIntOrNull()
                                    when (historyCode) {
                                        // Codes 4001, 4007, 4008, 4025, 4026, 4808, 4811, 4812,
                                        // 4899, 9801, 9803, 9804 and 9805 add a text-only line
                                        // with a null amount. A dated record with one of these
                                        // codes therefore always produces a row.
                                        4001 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_4001), null))
                                        }
                                        4002 -> {
                                            // The deposit is shown as a positive amount. If
                                            // depositValue is null, this branch adds nothing, and
                                            // the record survives only if the point or bonus lines
                                            // below add something.
                                            historyItem.record.depositValue?.let { deposit ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4002, shopName),
                                                    deposit))
                                            }
                                        }
                                        4003 -> {
                                            // The payment amount is negated to show money leaving
                                            // the card, so a paidValue of 500 appears as -500.
                                            historyItem.record.paidValue?.let { paid ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4003, shopName),
                                                    -paid))
                                            }
                                        }
                                        4004 -> {
                                            // The send-back amount is kept positive, like a
                                            // deposit.
                                            historyItem.record.sendbackValue?.let { sendback ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4004, shopName),
                                                    sendback))
                                            }
                                        }
                                        4005 -> {
                                            // The deposit cancel value and the coupon bonus are
                                            // summed and then negated. For example, 1000 and 200
                                            // give -1200. If one of them is null, only the other
                                            // counts, and if both are null no line is added.
                                            val values = listOfNotNull(historyItem.record.depositCancelValue, historyItem.record.couponBonusValue)
                                            if (values.isNotEmpty()) {
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4005),
                                                    -values.sum()))
                                            }
                                        }
                                        4006 -> {
                                            // The cancelled payment is shown as a positive amount,
                                            // the reverse of the negated payment in 4003.
                                            historyItem.record.paidCancelValue?.let { paidCancel ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4006),
                                                    paidCancel))
                                            }
                                        }
                                        4007 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_4007), null))
                                        }
                                        4008 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_4008), null))
                                        }
                                        4012 -> {
                                            // Code 4012 shows the coupon bonus as positive, while
                                            // 4015 below shows the same field negated.
                                            historyItem.record.couponBonusValue?.let { couponBonus ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4012),
                                                    couponBonus))
                                            }
                                        }
                                        4015 -> {
                                            historyItem.record.couponBonusValue?.let { couponBonus ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4015),
                                                    -couponBonus))
                                            }
                                        }
                                        4022 -> {
                                            // Code 4022 already puts issuePointValue on its own
                                            // line. For that reason 4022 is excluded from the
                                            // separate point line below, which keeps the points
                                            // from appearing twice.
                                            historyItem.record.issuePointValue?.let { issuePoint ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4022),
                                                    issuePoint))
                                            }
                                        }
                                        4023 -> {
                                            // Used points are negated. Code 4023 is not in the
                                            // exclusion list, so a nonzero issuePointValue on such
                                            // a record also adds a point line.
                                            historyItem.record.paidPointValue?.let { paidPoint ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4023),
                                                    -paidPoint))
                                            }
                                        }
                                        4025 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_4025), null))
                                        }
                                        4026 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_4026), null))
                                        }
                                        4801 -> {
                                            // Codes 4801 to 4806 use the same fields and signs as
                                            // 4002 to 4006 (with 4802 matching 4012), but their
                                            // descriptions take no shop name.
                                            historyItem.record.depositValue?.let { deposit ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4801),
                                                    deposit))
                                            }
                                        }
                                        4802 -> {
                                            historyItem.record.couponBonusValue?.let { couponBonus ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4802),
                                                    couponBonus))
                                            }
                                        }
                                        4803 -> {
                                            historyItem.record.paidValue?.let { paid ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4803),
                                                    -paid))
                                            }
                                        }
                                        4804 -> {
                                            historyItem.record.sendbackValue?.let { sendback ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4804),
                                                    sendback))
                                            }
                                        }
                                        4805 -> {
                                            // This works like 4005: the deposit cancel and coupon
                                            // bonus values are summed, negated, and skipped when
                                            // both are null.
                                            val values = listOfNotNull(
                                                historyItem.record.depositCancelValue,
                                                historyItem.record.couponBonusValue
                                            )
                                            if (values.isNotEmpty()) {
                                                details.add(
                                                    AmountHistoryItem(
                                                        activity.getString(R.string.kohnan_pay_history__description_4805),
                                                        -values.sum()
                                                    )
                                                )
                                            }
                                        }
                                        4806 -> {
                                            historyItem.record.paidCancelValue?.let { paidCancel ->
                                                details.add(AmountHistoryItem(
                                                    activity.getString(R.string.kohnan_pay_history__description_4806),
                                                    paidCancel))
                                            }
                                        }
                                        4807 -> {
                                            // The four lapse values that are present are summed
                                            // and negated. For example, 300, null, 50 and null
                                            // give -350. When all four are null, no line is added.
                                            val values = listOfNotNull(
                                                historyItem.record.lapseValue,
                                                historyItem.record.lapseBonusValue,
                                                historyItem.record.lapseCouponValue,
                                                historyItem.record.lapsePointValue
                                            )
                                            if (values.isNotEmpty()) {
                                                details.add(
                                                    AmountHistoryItem(
                                                        activity.getString(R.string.kohnan_pay_history__description_4807),
                                                        -values.sum()
                                                    )
                                                )
                                            }
                                        }
                                        4808 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_4808), null))
                                        }
                                        4809 -> {
                                            // Code 4809 shows issueBonusValue as its main line and
                                            // is excluded below, so the bonus is not listed a
                                            // second time.
                                            historyItem.record.issueBonusValue?.let { issueBonus ->
                                                details.add(
                                                    AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_4809), issueBonus)
                                                )
                                            }
                                        }
                                        4811 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_4811), null))
                                        }
                                        4812 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_4812), null))
                                        }
                                        4899 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_4899), null))
                                        }
                                        9801 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_9801), null))
                                        }
                                        9803 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_9803), null))
                                        }
                                        9804 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_9804), null))
                                        }
                                        9805 -> {
                                            details.add(AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_9805), null))
                                        }
                                        9807 -> {
                                            // The deposit, issue bonus and coupon bonus are summed
                                            // as a positive amount, so 1000, 100 and null give
                                            // 1100. Because the issue bonus is already included
                                            // here, 9807 skips the separate bonus line below.
                                            val values = listOfNotNull(
                                                historyItem.record.depositValue,
                                                historyItem.record.issueBonusValue,
                                                historyItem.record.couponBonusValue,
                                            )
                                            if (values.isNotEmpty()) {
                                                details.add(
                                                    AmountHistoryItem(
                                                        activity.getString(R.string.kohnan_pay_history__description_9807),
                                                        values.sum()
                                                    )
                                                )
                                            }
                                        }
                                        else -> {}
                                    }

                                    // Separate point and bonus lines, except for these codes
                                    if (historyCode !in listOf(
                                            null,
                                            4022,
                                            4809,
                                            9807,
                                        )) {
                                        // This block runs for every non-null code not in the
                                        // exclusion list, including codes handled by the else
                                        // branch. An unlisted code can therefore still yield a row
                                        // through these lines. A point value whose toInt() is 0
                                        // adds no line.
                                        historyItem.record.issuePointValue
                                            ?.let { point ->
                                                if (point.toInt() != 0) {
                                                    details.add(
                                                        AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_point),
                                                            point.toInt())
                                                    )
                                                }
                                            }

                                        // The issued bonus gets its own line under the same rule:
                                        // it is skipped when null or when toInt() gives 0. Only
                                        // 4809 and 9807 fold this value into their main line
                                        // instead.
                                        historyItem.record.issueBonusValue
                                            ?.let { discount ->
                                                if (discount.toInt() != 0) {
                                                    details.add(
                                                        AmountHistoryItem(activity.getString(R.string.kohnan_pay_history__description_bonus),
                                                            discount.toInt())
                                                    )
                                                }
                                            }
                                    }
                                }

                                // A record with a null date is dropped even if it has details, and
                                // so is a dated record with no details. mapNotNull removes both
                                // cases before sorting.
                                date?.let {
                                    if (details.isNotEmpty()) {
                                        HistoryItem(
                                            date = date,
                                            shopName = shopName,
                                            reqClass = reqClass,
                                            details = details,
                                        )
                                    } else {
                                        null
                                    }
                                }
                            }
                            .sortedWith(DateDescComparator())
                            .let { historyList -> activity.viewModel.historyListMutable.value = historyList }
                    } else {
                        // Each of the three known error codes maps to its own message. Any other
                        // code, including null, falls back to em001. The history list is not
                        // changed in this branch.
                        activity.viewModel.message.value = when (it.errorCode) {
                            "ERR_VW_000" -> activity.resources.getString(R.string.em100)
                            "ERR_VW_001" -> activity.resources.getString(R.string.em101)
                            "ERR_VW_008" -> activity.resources.getString(R.string.em106)
                            else -> activity.resources.getString(R.string.em001)
                        }
                    }
                }
            }
            is Future.Error -> {
                // An Error future shows the generic em001 message and leaves the published history
                // list as it was.
                activity.viewModel.message.value = activity.resources.getString(R.string.em001)
            }
            else -> {}
        }
    }
}
