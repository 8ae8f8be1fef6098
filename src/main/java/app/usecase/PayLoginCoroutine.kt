/*
 * Logs in with the given user ID and password through the use case's api. The resulting flow is
 * collected with collectLatest, and every emitted Future is passed to PayLoginUpdateCoroutine,
 * which writes it into loginData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.flow.collectLatest
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogin

internal class PayLoginCoroutine(
    private val useCase: BrireVikLoginUseCase,
    private val userId: String,
    private val password: String,
    private val loginData: MutableLiveData<Future<AccountLogin>>
) {
    suspend fun invoke() {
       useCase.api.login(userId,password).collectLatest(
            PayLoginUpdateCoroutine(loginData)::invoke
        )
    }
}
