/*
 * Loads card history with the cached access token and relays each emitted Future to the result
 * LiveData.
 */
package app.usecase

import android.content.Context
import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardHistory

class CardHistoryFetch(
    private val repository: CoroutineScopeHolder,
    private val result: MutableLiveData<Future<CardHistory>>,
    private val context: Context
) {
    suspend fun run() {
        val accessToken = repository.preferences.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null)

        // Without a token, an Error is posted and no history request is sent.
        if (accessToken == null) {
            result.setValue(Future.Error(java.lang.Exception()))
            return
        }

        // LiveData.setValue must run on the main thread, so run needs a main-thread context.
        repository.storeRepository.cardHistory(accessToken, 0).collect { result.setValue(it) }
    }
}
