package app.usecase

import androidx.lifecycle.r_2
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordChange
import kotlinx.coroutines.flow.collectLatest

class PasswordUpdateJob(
    private val useCase: BrireVikPasswordUpdateUseCase,
    private val resultData: r_2<Future<AccountPasswordChange>>,
    private val newPassword: String
) {
    suspend operator fun invoke() {
        useCase.apiClient.getCachedString(
            PreferenceKey.KEY_ACCESS_TOKEN,
            null
        )?.let { accessToken ->
            useCase.accountRepository.authSms(
                accessToken = accessToken,
                newPassword = newPassword
            ).collectLatest {
                resultData.k(it)
            }
        } ?: resultData.k(Future.Error(Exception())) // no access token stored
    }
}
