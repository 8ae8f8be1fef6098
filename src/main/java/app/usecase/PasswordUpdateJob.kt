/*
 * Changes the signed-in account's password: it reads the cached access token, sends it with
 * newPassword to the account repository, and relays each emitted Future to the LiveData; without a
 * token it posts one error instead.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordChange
import kotlinx.coroutines.flow.collectLatest

class PasswordUpdateJob(
    private val useCase: BrireVikPasswordUpdateUseCase,
    private val resultData: MutableLiveData<Future<AccountPasswordChange>>,
    private val newPassword: String
) {
    suspend operator fun invoke() {
        useCase.apiClient.getCachedString(
            PreferenceKey.KEY_ACCESS_TOKEN,
            null
        )?.let { accessToken ->
            useCase.accountRepository.changePassword(
                token = accessToken,
                password = newPassword
            ).collectLatest {
                // collectLatest suspends until the flow completes, so invoke returns only after
                // the last result is delivered.
                resultData.setValue(it)
            }
        } ?: resultData.setValue(Future.Error(Exception())) // no access token stored
    }
}
