/*
 * Calls getImageTop with the stored query map and emits the response body as Future.Success when
 * the status is 2xx.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class ImageTopApiFlow(
    private val service: CustomerRequestSource,
    private val queryParams: Map<String, String>
) {

    suspend operator fun invoke(collector: FlowCollector<Future<*>>) {
        val response = service.api.getImageTop(queryParams)
        if (response.isSuccessful) {
            val responseData = response.body()!!
            collector.emit(Future.Success(responseData))
        } else {
            // Nothing is emitted here. The HttpException goes to whatever catches the flow's
            // exceptions.
            throw HttpException(response)
        }
    }
}
