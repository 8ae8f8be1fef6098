/*
 * Sends the re-authentication request via repository.service with params and emits the parsed body
 * as Future.Success. Any non-2xx response is thrown as HttpException, so nothing is emitted for
 * it.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanAccountRepositoryImpl
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountReAuth
import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * 再認証
 */
suspend fun FlowCollector<Future<AccountReAuth>>.ReAuthAccountFlow(repository: KohnanAccountRepositoryImpl, params: Map<String, Any>) {
    val response = repository.service.reAuthAccount(params)
    if (!response.isSuccessful) {
        throw HttpException(response)
    }
    val body = response.body()!!
    emit(Future.Success(body))
}
