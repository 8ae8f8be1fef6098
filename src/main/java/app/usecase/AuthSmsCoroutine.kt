/*
 * Confirms an SMS auth code through the use case's loginRepository and copies every emitted Future
 * into the given LiveData. invoke must run on the main thread, because setValue is used rather
 * than postValue.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsAuth
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class AuthSmsCoroutine(
        private val useCase: MailAddressUseCase, private val loginId: String, private val password: String,
        private val referralCode: String, private val liveData: MutableLiveData<Future<AccountSmsAuth>>
) {

    /**
     * An empty referralCode is passed as null, so the repository receives no code instead of a
     * blank one.
     */
    private suspend fun linkAccount(): Flow<Future<AccountSmsAuth>> =
            useCase.loginRepository.confirmAuthCode(loginId, password,
                    if (referralCode.isEmpty()) null else referralCode)

    suspend operator fun invoke() {
        val flow = linkAccount()
        flow.collectLatest { liveData.setValue(it) }
    }
}
