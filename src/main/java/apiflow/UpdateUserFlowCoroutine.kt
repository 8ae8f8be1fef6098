/*
 * Sends the user update with a map whose values may be of any type, emits the body as
 * Future.Success on a 2xx reply, and otherwise throws HttpException for the flow's catch step.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanUserRepositoryImpl
import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

suspend fun FlowCollector<Future<*>>.updateUserFlowCoroutine(
    module: KohnanUserRepositoryImpl,
    params: Map<String, Any>
) {
    val result = module.api.updateUser(params)
    if (result.isSuccessful) {
        // A 2xx reply with a null body throws NullPointerException from !!.
        emit(Future.Success(result.body()!!))
    } else {
        throw HttpException(result)
    }
}
