/*
 * Handles the card lookup result: a successful lookup fills the credential inputs, and any failure
 * posts a message to the notice and then requests a balance fetch.
 */
package brirevik

import android.util.Log
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardInfo

class CardInfoResultLambda(val fragment: CardOptionFragment) : (Future<CardInfo>?) -> Unit {
    override fun invoke(future: Future<CardInfo>?) {
        when (future) {
            is Future.Success -> future.value.let {
                if (it.result == true) {
                    // Both number and PIN must be non-empty, otherwise the inputs are left
                    // untouched.
                    it.value?.let { cardInfo ->
                        if (cardInfo.cardNumber.isNullOrEmpty() || cardInfo.pinCode.isNullOrEmpty()) return@let

                        CardOptionFragment.run {
                            fragment.viewModel.cardNumberInput.value = cardInfo.cardNumber
                            fragment.viewModel.cardHolderInput.value = cardInfo.pinCode
                        }
                    }
                } else {
                    CardOptionFragment.run {
                        // Four known error codes map to specific messages; any other code,
                        // including null, gets the generic em001 text.
                        val message = when (it.errorCode) {
                            "ERR_VW_000" -> fragment.resources.getString(R.string.em100)
                            "ERR_VW_001" -> fragment.resources.getString(R.string.em101)
                            "ERR_VW_008" -> fragment.resources.getString(R.string.em106)
                            "ERR_VW_009" -> fragment.resources.getString(R.string.em107)
                            else -> fragment.resources.getString(R.string.em001)
                        }

                        fragment.viewModel.noticeMutable.postValue(message)
                        // The balance fetch follows the notice on both failure paths.
                        fragment.viewModel.fetchBalance()
                    }
                }
            }
            is Future.Error -> run {
                CardOptionFragment.run {
                    Log.e(TAG, future.error.toString())

                    val message = fragment.resources.getString(R.string.em001)
                    fragment.viewModel.noticeMutable.postValue(message)
                    fragment.viewModel.fetchBalance()
                }
            }
            else -> {}
        }
    }
}
