package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanAccountRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * Flow body used when registering the SMS phone: calls the API, fails with
 * [HttpException] on an unsuccessful response and emits the body as [Future.Success].
 */
class RegisterSmsPhoneContinuation(
    private val repository: KohnanAccountRepositoryImpl,
    private val params: Map<String, String>,
) {
    suspend operator fun invoke(collector: FlowCollector<Future<*>>) {
        val service = repository.service
        val response = service.register(params)
        if (!response.isSuccessful) throw HttpException(response)
        val body = response.body()!!
        val value: Future<*> = Future.Success(body)
        collector.emit(value)
    }
}
