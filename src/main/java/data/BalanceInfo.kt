package data

import java.util.Calendar

/**
 * 残高の内訳：金額と有効期限
 */
data class BalanceInfo(
    @JvmField val amount: Int,
    @JvmField val date: Calendar?
)
