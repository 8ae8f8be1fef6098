/*
 * Fetches the card balance with the cached access token and pushes each result the balance flow
 * emits into the caller's LiveData, or a single error Future when no token is cached.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance
import kotlinx.coroutines.flow.collectLatest

class CardBalanceJob(
    private val useCase: HomeUseCase,
    private val resultData: MutableLiveData<Future<CardBalance>>
) {
    suspend operator fun invoke() {
        useCase.apiClient.getCachedString(
            PreferenceKey.KEY_ACCESS_TOKEN,
            null
        )?.let { accessToken ->
            useCase.settings.getCardBalance(
                accessToken = accessToken
            ).collectLatest {
                // LiveData.setValue throws off the main thread, so invoke must be called from a
                // main-dispatcher coroutine.
                resultData.setValue(it)
            }
        } ?: resultData.setValue(Future.Error(Exception())) // no access token stored
    }
}
