/*
 * Runs the card balance request and emits its body as Future.Success; a non-2xx reply is thrown as
 * HttpException for the surrounding flow's catch step.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanCardRepositoryImpl
import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

suspend fun FlowCollector<Future<*>>.cardBalanceFlowCoroutine(
    module: KohnanCardRepositoryImpl,
    params: Map<String, String>
) {
    val result = module.api.getCardBalance(params)
    if (result.isSuccessful) {
        // A 2xx reply with a null body throws NullPointerException from !!.
        emit(Future.Success(result.body()!!))
    } else {
        throw HttpException(result)
    }
}
