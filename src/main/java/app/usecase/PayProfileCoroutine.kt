/*
 * Loads the user profile using the cached access token. When a token exists, the profile flow from
 * useCase.clock is collected and each result is published through PayProfileUpdateCoroutine.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceKey
import kotlinx.coroutines.flow.collectLatest
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserProfile

internal class PayProfileCoroutine(
    private val useCase: BrireVikLoginUseCase,
    private val profileLiveData: MutableLiveData<Future<UserProfile>>
) {
    suspend fun invoke() {
        val token: String? =
            useCase.settingsStore.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null)
        // Without a cached token, the profile request is never made, and observers receive an
        // Error wrapping a bare Exception instead.
        if (token == null) {
            profileLiveData.setValue(Future.Error(Exception()))
            return
        }
        useCase.clock.userProfile(token).collectLatest(
            PayProfileUpdateCoroutine(profileLiveData)::invoke
        )
    }
}
