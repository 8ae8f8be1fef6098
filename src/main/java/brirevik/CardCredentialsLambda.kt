/*
 * Fills the card number and PIN inputs from stored credentials, or falls back to showing the
 * current notice as a hint.
 */
package brirevik

import app.usecase.UseCaseCoroutineScope.StoredCardInfo

class CardCredentialsLambda(val fragment: CardOptionFragment) : (StoredCardInfo?) -> Unit {
    override fun invoke(stored: StoredCardInfo?) {
        // A null record, or a blank number or PIN, counts as no credentials.
        if (stored?.cardNumber.isNullOrBlank() || stored?.pinCode.isNullOrBlank()) {
            CardOptionFragment.run {
                fragment.viewModel.hintMutable.value = fragment.viewModel.noticeMutable.value
            }
            return
        }

        CardOptionFragment.run {
            // Cannot fail after the blank check above; the PIN is written to cardHolderInput.
            fragment.viewModel.cardNumberInput.value = checkNotNull(stored?.cardNumber)
            fragment.viewModel.cardHolderInput.value = checkNotNull(stored?.pinCode)
        }
    }
}
