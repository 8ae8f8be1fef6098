package app.usecase

import androidx.lifecycle.MutableLiveData
import com.google.gson.internal.r
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance
import app.preference.PreferenceKey

class CardBalanceCoroutine(
    private val useCase: BrireVikBalanceUseCase,
    private val liveData: MutableLiveData<Future<CardBalance>>
) {
    suspend operator fun invoke() {
        val token = useCase.apiClient.getString(PreferenceKey.KEY_ACCESS_TOKEN, null)
        if (token == null) {
            liveData.value = Future.Error(Exception())
            return
        }
        val cardResponse = useCase.settings.checkToken(token)
        cardResponse.r {
            liveData.value = it
        }
    }
}
