package app.usecase

import androidx.lifecycle.r_2
import app.preference.PreferenceKey
import com.google.gson.internal.d_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserProfile

internal class PayProfileCoroutine(
    private val useCase: PayLoginUseCase,
    private val profileLiveData: r_2<Future<UserProfile>>
) {
    suspend fun invoke() {
        val token: String? =
            useCase.settingsStore.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null)
        if (token == null) {
            profileLiveData.k(Future.Error(Exception()))
            return
        }
        d_2.r(
            useCase.clock.lookupAccount(token),
            PayProfileUpdateCoroutine(profileLiveData)::invoke
        )
    }
}
