/*
 * Re-checks the user's password using the stored access token and forwards each result of that
 * check into the LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountReAuth
import kotlinx.coroutines.flow.collectLatest
import app.preference.PreferenceKey

class ReAuthAccountCoroutine(private val useCase: BrireVikPasswordUpdateUseCase,
                             private val result: MutableLiveData<Future<AccountReAuth>>,
                             private val password: String) {

    // Returns null when no access token is stored
    private suspend fun reAuthAccount(): Unit? =
    useCase.apiClient.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null)?.let {
        accessToken -> useCase.accountRepository.confirmPassword(accessToken, password).collectLatest { result.setValue(it) }
    }

    suspend operator fun invoke() {
        // When a token exists, collection finishes with Unit and the elvis branch is skipped, so
        // only a missing token posts an Error wrapping a plain Exception.
        reAuthAccount() ?: result.setValue(Future.Error(Exception()))
    }
}
