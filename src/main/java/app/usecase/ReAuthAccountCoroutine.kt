package app.usecase

import androidx.lifecycle.r_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountReAuth
import kotlinx.coroutines.flow.collectLatest
import app.preference.PreferenceKey

class ReAuthAccountCoroutine(private val useCase: PayPasswordUpdateUseCase,
                             private val result: r_2<Future<AccountReAuth>>,
                             private val password: String) {

    // Returns null when no access token is stored
    private suspend fun reAuthAccount(): Unit? =
    useCase.apiClient.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null)?.let {
        accessToken -> useCase.accountRepository.changeCardNo(accessToken, password).collectLatest { result.k(it) }
    }

    suspend operator fun invoke() {
        reAuthAccount() ?: result.k(Future.Error(Exception()))
    }
}
