/*
 * Turns a card balance result into rank info and a pay-state breakdown and pushes both to the
 * fragment's view model. The balance arrives unwrapped, and the captured future decides the
 * branch: success publishes data, error only logs, and any other state does nothing.
 */
package brirevik

import android.util.Log
import data.BalanceInfo
import data.KohnanPayState
import data.RankInfo
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance
import jp.co.dradano.app.brarilix.android.data.model.kohnan.util.CardDate

class CardBalanceLambda(
    private val future: Future<CardBalance>,
    private val fragment: CardOptionFragment
) : (CardBalance) -> Any {
    /**
     * Returns Any because the branches yield Unit or the Int from Log.e.
     */
    override fun invoke(balance: CardBalance): Any {
        // These start empty, so a success without usable data still resets the screen to blank
        // rank and state.
        var rankInfo = RankInfo(null, null)
        var state = KohnanPayState(null, null, null, null)
        var deposit: BalanceInfo? = null
        var charge: BalanceInfo? = null
        var point: BalanceInfo? = null
        return when (future) {
            is Future.Success -> {
                // Anything but an explicit true result with a value leaves the empty defaults in
                // place.
                if (balance.result == true && balance.value != null) {
                    requireNotNull(balance.value).let {
                        // Both code and name must be non-empty; the rank level is the first
                        // character as a digit, so "3A" gives 3 and "A3" gives null.
                        if (!it.rankCode.isNullOrEmpty() && !it.rankName.isNullOrEmpty()) rankInfo = RankInfo(
                            it.rankCode?.first()?.digitToIntOrNull(),
                            it.rankName
                        )
                        // Each balance is truncated to Int, and its expiry is parsed through
                        // CardDate only when present; a missing balance leaves that part null.
                        deposit = it.balanceBasic?.let { depositBalance ->
                            BalanceInfo(
                                depositBalance.toInt(),
                                it.expireDateBasic?.let { depositCardDate ->
                                    CardDate(
                                        depositCardDate
                                    ).calendar
                                }
                            )
                        }
                        charge = it.balanceBonus?.let { chargeBalance ->
                            BalanceInfo(
                                chargeBalance.toInt(),
                                it.expireDateBonus?.let { chargeCardDate ->
                                    CardDate(
                                        chargeCardDate
                                    ).calendar
                                }
                            )
                        }
                        point = it.balanceCoupon?.let { pointBalance ->
                            BalanceInfo(
                                pointBalance.toInt(),
                                it.expireDateCoupon?.let { pointCardDate ->
                                    CardDate(
                                        pointCardDate
                                    ).calendar
                                }
                            )
                        }
                        // The breakdown is only published together with a total balance
                        it.balanceTotal?.let { _ ->
                            state = KohnanPayState(
                                it.balanceTotal,
                                deposit,
                                charge,
                                point
                            )
                        }
                    }
                }

                // Set on every success, whether or not the result held data.
                fragment.viewModel.detailMutable.value = rankInfo
                fragment.viewModel.formStateMutable.value = state
                Unit
            }
            is Future.Error -> run {
                CardOptionFragment.run {
                    Log.e(TAG, (future as Future.Error).error.toString())
                }
            }
            else -> Unit
        }
    }
}
