/*
 * Asks the account repository to start a password reset for an email address and copies each
 * emitted Future into the LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordResetRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class RequestPasswordResetCoroutine(
        private val useCase: BrireVikPasswordUpdateUseCase,
        private val email: String,
        private val liveData: MutableLiveData<Future<AccountPasswordResetRequest>>) {

    /**
     * Despite the name, this only calls requestPasswordReset with the email.
     */
    private suspend fun fetchSmsCode(): Flow<Future<AccountPasswordResetRequest>> = useCase.accountRepository.requestPasswordReset(email)

    suspend operator fun invoke() {
        val flow = fetchSmsCode()
        flow.collectLatest { liveData.setValue(it) }
    }
}
