package app.usecase

import androidx.lifecycle.r_2
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardMerge

class CardBalanceMerge(
    private val repository: UseCaseCoroutineScope,
    private val result: r_2<Future<CardMerge>>,
    private val cardId: String,
    private val cardType: String
) {
    suspend fun run() {
        val accessToken = repository.apiClient.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null)
        if (accessToken == null) {
            result.k(Future.Error(java.lang.Exception()))
            return
        }
        repository.settings.updateCredentials(accessToken, cardId, cardType).collect {
            result.k(it)
        }
    }
}
