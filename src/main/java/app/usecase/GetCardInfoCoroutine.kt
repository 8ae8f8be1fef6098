/*
 * Loads card information for a card number into a LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardInfo
import kotlinx.coroutines.flow.collectLatest

internal class GetCardInfoCoroutine(private val cardNumber: String?,
                           private val resultLiveData: MutableLiveData<Future<CardInfo>>,
                           private val useCase: SplashUseCase) {
    suspend operator fun invoke() {
        // A null card number skips the repository entirely and posts a Future.Error holding a
        // message-less Exception. Otherwise each emitted Future is forwarded.
        cardNumber?.let {
            useCase.cardRepository.getCardInfo(it).collectLatest {
                resultLiveData.setValue(it)
            }
        } ?: run {
            resultLiveData.setValue(Future.Error(Exception()))
        }
    }
}
