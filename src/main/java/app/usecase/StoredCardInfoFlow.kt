/*
 * Watches the stored card number and PIN together and keeps the LiveData set to a StoredCardInfo
 * or null.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceKey
import kotlinx.coroutines.flow.combine

class StoredCardInfoFlow(
    private val cardRepo: UseCaseCoroutineScope,
    private val liveData: MutableLiveData<UseCaseCoroutineScope.StoredCardInfo>,
) {
    suspend fun run() {
        // combine re-emits whenever either value changes, pairing it with the other's latest; for
        // example, clearing the PIN posts null.
        combine(
            cardRepo.apiClient.getStringAsync(PreferenceKey.CARD_NUMBER, null),
            cardRepo.apiClient.getStringAsync(PreferenceKey.PIN_CODE, null)
        ) { cardNumber, pinCode ->
            // Only emit card info when both the number and the PIN are stored
            if (cardNumber.isNullOrBlank() || pinCode.isNullOrBlank()) null else UseCaseCoroutineScope.StoredCardInfo(cardNumber, pinCode)
        }.collect {
            liveData.value = it
        }
    }
}
