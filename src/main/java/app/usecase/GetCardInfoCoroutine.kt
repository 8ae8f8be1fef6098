package app.usecase

import androidx.lifecycle.r_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardInfo
import kotlinx.coroutines.flow.collectLatest

internal class GetCardInfoCoroutine(private val cardNumber: String?,
                           private val resultLiveData: r_2<Future<CardInfo>>,
                           private val useCase: SplashUseCase) {
    suspend operator fun invoke() {
        cardNumber?.let {
            useCase.cardRepository.requestCode(it).collectLatest {
                resultLiveData.k(it)
            }
        } ?: run {
            resultLiveData.k(Future.Error(Exception()))
        }
    }
}
