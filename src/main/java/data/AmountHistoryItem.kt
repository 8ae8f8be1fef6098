package data

/**
 * 利用履歴の内訳1行：説明と金額（金額なしはnull）
 */
data class AmountHistoryItem(
    @JvmField val title: String,
    @JvmField val amount: Int?
)
