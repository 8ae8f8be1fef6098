package data

/**
 * Payの残高表示の状態：合計残高と、その内訳（有効期限ごと）
 */
data class KohnanPayState(
    @JvmField val currentBalance: Int?,
    @JvmField val last: BalanceInfo?,
    @JvmField val previous: BalanceInfo?,
    @JvmField val next: BalanceInfo?
)
