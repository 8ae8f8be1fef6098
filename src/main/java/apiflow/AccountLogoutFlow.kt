/*
 * Sends the logout request through the repository's service with the given params and emits the
 * body as Future.Success. An unsuccessful response is thrown as HttpException for the flow's catch
 * step to handle.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanAccountRepositoryImpl
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogout
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class AccountLogoutFlow(
    private val repository: KohnanAccountRepositoryImpl,
    private val params: Map<String, String>
) {
    suspend operator fun invoke(collector: FlowCollector<Future<AccountLogout>>) {
        val response = repository.service.logout(params)
        if (!response.isSuccessful) {
            throw HttpException(response)
        }
        // If a successful response has a null body, this throws NullPointerException instead of
        // emitting.
        collector.emit(Future.Success(response.body()!!))
    }
}
