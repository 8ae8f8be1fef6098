/*
 * Requests a card merge with the cached access token and forwards each emitted Future to the
 * result LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardMerge

class CardBalanceMerge(
    private val repository: UseCaseCoroutineScope,
    private val result: MutableLiveData<Future<CardMerge>>,
    private val cardId: String,
    private val cardType: String
) {
    suspend fun run() {
        val accessToken = repository.apiClient.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null)
        // A missing token short-circuits here: an Error holding an empty Exception is posted and
        // no merge call is made.
        if (accessToken == null) {
            result.setValue(Future.Error(java.lang.Exception()))
            return
        }
        repository.settings.mergeCard(accessToken, cardId, cardType).collect {
            result.setValue(it)
        }
    }
}
