package app.usecase

import androidx.lifecycle.r_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordReset
import kotlinx.coroutines.flow.collectLatest

class PasswordResetJob(
    private val useCase: BrireVikPasswordUpdateUseCase,
    private val email: String,
    private val password: String,
    private val confirmPassword: String,
    private val resultData: r_2<Future<AccountPasswordReset>>
) {
    suspend operator fun invoke() {
        useCase.accountRepository.registerPhone(
            email = email,
            newPassword = password,
            newPasswordConfirm = confirmPassword
        ).collectLatest {
            resultData.k(it)
        }
    }
}
