/*
 * Wraps one card history record and exposes its fields lazily, each computed once on its first
 * read. A missing shop name or class text becomes an empty string.
 */
package app.activity

import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardHistory
import jp.co.dradano.app.brarilix.android.data.model.kohnan.util.HistoryDate

internal class CardHistoryItem(val record: CardHistory.Value.Record) {
    val reqClass: String? by lazy {
        val value = record.reqClass
        value
    }

    val regDate by lazy {
        // 登録日時をCalendarに変換して返す
        record.regDate?.let { dateTime ->
            HistoryDate(dateTime).calendar
        }
    }

    val shopName: String by lazy { record.shopName ?: "" }

    val reqClassExp by lazy { record.reqClassExp ?: "" }

    /**
     * True only when reqClass has non-blank text and regDate is not null; e.g. reqClass " " gives
     * false. Because of or, both sides are always evaluated.
     */
    val isReady by lazy { !(reqClass.isNullOrBlank() or (regDate == null)) }
}
