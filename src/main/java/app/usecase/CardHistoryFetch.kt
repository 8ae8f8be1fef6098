package app.usecase

import android.content.Context
import androidx.lifecycle.r_2
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardHistory

class CardHistoryFetch(
    private val repository: CoroutineScopeHolder,
    private val result: r_2<Future<CardHistory>>,
    private val context: Context
) {
    suspend fun run() {
        val accessToken = repository.preferences.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null)

        if (accessToken == null) {
            result.k(Future.Error(java.lang.Exception()))
            return
        }

        repository.storeRepository.verifyCode(accessToken, 0).collect { result.k(it) }
    }
}
