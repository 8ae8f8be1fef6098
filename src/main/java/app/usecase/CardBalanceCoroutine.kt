/*
 * Fetches the card balance for the cached access token and pushes each result into the supplied
 * LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance
import app.preference.PreferenceKey

class CardBalanceCoroutine(
    private val useCase: UseCaseCoroutineScope,
    private val liveData: MutableLiveData<Future<CardBalance>>
) {
    suspend operator fun invoke() {
        val token = useCase.apiClient.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null)
        // A missing token short-circuits with a bare error, so no balance request is made.
        if (token == null) {
            liveData.value = Future.Error(Exception())
            return
        }
        val cardResponse = useCase.settings.getCardBalance(token)
        // Each emitted Future overwrites the previous value; assigning value directly requires
        // collecting on the main thread.
        cardResponse.collect {
            liveData.value = it
        }
    }
}
