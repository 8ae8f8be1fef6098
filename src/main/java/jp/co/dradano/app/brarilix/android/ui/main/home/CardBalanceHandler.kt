/*
 * Turns a card balance response into HomeViewModel state. A successful result writes the rank
 * icon, rank name and a grouped balance string. A failed result sets the error flag and enables
 * the cart.
 */
package jp.co.dradano.app.brarilix.android.ui.main.home

import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance

/** ランクコードのアイコン(ホームとPayのヘッダー) */
fun rankIcon(rankCode: String?): Int? = when (rankCode) {
    "1" -> R.drawable.ic_rank_regular
    "2" -> R.drawable.ic_rank_silver
    "3" -> R.drawable.ic_rank_gold
    "4" -> R.drawable.ic_rank_platina
    else -> null
}

class CardBalanceHandler(private val viewModel: HomeViewModel) : (CardBalance) -> Unit {
    override fun invoke(response: CardBalance) {
        // result is nullable, and only true counts as success, so null takes the error branch.
        if (response.result == true) {
            // カードステートを更新
            viewModel.balanceState.value = HomeViewModel.LoadState.SUCCESS

            // value may be null even on success, and then only balanceState changes. The balance
            // is formatted with the default locale's grouping, e.g. 1234567 becomes 1,234,567.
            response.value?.also { value ->
                // ランク未取得時のフォールバックは行わずエラー扱いとする
                if (value.rankCode.isNullOrEmpty() || value.rankName.isNullOrEmpty()) {
                    // A missing rank sets the error flag, but the balance below is still shown.
                    viewModel.errorFlag.value = true
                } else {
                    // ランク表示
                    viewModel.bannerText.value = rankIcon(value.rankCode)

                    // ランク表示
                    viewModel.storeLabel.value = value.rankName
                }

                // 残高がない場合
                if (value.balanceTotal == null) {
                    // With no balance, nothing is written to messageText, so any earlier text
                    // stays.
                    viewModel.cartEnabled.value = true
                } else {
                    // 0が返ってくる場合は0を表示
                    viewModel.messageText.value = String.format("%,d", value.balanceTotal)
                }
            }

        } else {
            // カードステートを更新
            viewModel.balanceState.value = HomeViewModel.LoadState.ERROR
            viewModel.errorFlag.value = true

            viewModel.cartEnabled.value = true
        }
    }
}
