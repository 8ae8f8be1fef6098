package data

import java.util.Calendar

/**
 * 利用履歴の1件：日時、店舗、取引区分と金額の内訳
 */
data class HistoryItem(
    @JvmField val date: Calendar,
    @JvmField val shopName: String,
    @JvmField val reqClass: String,
    @JvmField val details: List<AmountHistoryItem>
)
