/*
 * Performs the account-request call with the given params and emits the body as Future.Success. A
 * non-2xx response is thrown as HttpException for a downstream catch to map.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRequest
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

suspend fun FlowCollector<Future<AccountRequest>>.requestAccountFlow(repository: KohnanAuthApiImpl, params: Map<String, Any?>) {
    val response = repository.service.requestAccount( params )
    if (!response.isSuccessful) {
        throw HttpException(response)
    }
    val data = response.body()!!
    emit(Future.Success(data))
}
