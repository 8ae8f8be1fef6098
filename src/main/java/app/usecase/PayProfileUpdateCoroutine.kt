/*
 * Collector step for the profile flow: each emitted Future replaces profileLiveData's value
 * through setValue, so collection must run on the main thread.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserProfile

internal class PayProfileUpdateCoroutine(
    private val profileLiveData: MutableLiveData<Future<UserProfile>>
) {
    suspend fun invoke(userProfile: Future<UserProfile>) {
        profileLiveData.setValue(userProfile)
    }
}
