package app.usecase

import androidx.lifecycle.r_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserProfile

internal class PayProfileUpdateCoroutine(
    private val profileLiveData: r_2<Future<UserProfile>>
) {
    suspend fun invoke(userProfile: Future<UserProfile>) {
        profileLiveData.k(userProfile)
    }
}
