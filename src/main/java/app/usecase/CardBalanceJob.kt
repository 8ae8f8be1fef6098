package app.usecase

import androidx.lifecycle.r_2
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance
import kotlinx.coroutines.flow.collectLatest

class CardBalanceJob(
    private val useCase: HomeUseCase,
    private val resultData: r_2<Future<CardBalance>>
) {
    suspend operator fun invoke() {
        useCase.apiClient.getCachedString(
            PreferenceKey.KEY_ACCESS_TOKEN,
            null
        )?.let { accessToken ->
            useCase.settings.checkToken(
                accessToken = accessToken
            ).collectLatest {
                resultData.k(it)
            }
        } ?: resultData.k(Future.Error(Exception())) // no access token stored
    }
}
