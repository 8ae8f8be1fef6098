package app.usecase

import androidx.lifecycle.r_2
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordResetRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class RequestPasswordResetCoroutine(
        private val useCase: PayPasswordUpdateUseCase,
        private val email: String,
        private val liveData: r_2<Future<AccountPasswordResetRequest>>) {

    private suspend fun fetchSmsCode(): Flow<Future<AccountPasswordResetRequest>> = useCase.accountRepository.fetchCards(email)

    suspend operator fun invoke() {
        val flow = fetchSmsCode()
        flow.collectLatest { liveData.k(it) }
    }
}
