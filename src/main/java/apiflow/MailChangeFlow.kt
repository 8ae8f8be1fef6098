/*
 * Calls the mail-change endpoint with the given params and emits the response body as
 * Future.Success when the status is 2xx.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanAccountRepositoryImpl
import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

suspend fun FlowCollector<Future<*>>.mailChangeFlow(
    repository: KohnanAccountRepositoryImpl,
    params: Map<String, String>,
) {
    val response = repository.service.mailChange(params)

    if (response.isSuccessful) {
        emit(Future.Success(response.body()!!))
    } else {
        // Non-2xx responses are thrown as HttpException, the type the error flows in this package
        // inspect for a 403.
        throw HttpException(response)
    }
}
