/*
 * Calls the account repository's password reset with the email and password values held by this
 * job, and relays every emitted Future into the given LiveData without reading any cached token.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordReset
import kotlinx.coroutines.flow.collectLatest

class PasswordResetJob(
    private val useCase: BrireVikPasswordUpdateUseCase,
    private val email: String,
    private val password: String,
    private val confirmPassword: String,
    private val resultData: MutableLiveData<Future<AccountPasswordReset>>
) {
    suspend operator fun invoke() {
        useCase.accountRepository.resetPassword(
            email = email,
            authCode = password,
            password = confirmPassword
        ).collectLatest {
            // Runs on the caller's coroutine, and setValue needs the main thread.
            resultData.setValue(it)
        }
    }
}
