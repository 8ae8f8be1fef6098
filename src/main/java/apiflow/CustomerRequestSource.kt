/*
 * Assembles the ImageTop request flow. An onStart step runs before the fetch, exceptions from the
 * fetch go to ImageTopErrorFlow, and everything upstream runs on the IO dispatcher.
 */
package apiflow

import app.api.KohnanApiClient
import app.api.KohnanImageService
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.image.ImageTop
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart

class CustomerRequestSource : Supplier<Flow<Future<ImageTop>>> {
    /**
     * The service instance is created once, when this source is constructed.
     */
    val api: KohnanImageService = KohnanApiClient().create(KohnanImageService::class.java)

    override fun load(): Flow<Future<ImageTop>> {
        val params = mapOf("customer" to "YOUR_CUSTOMER_ID")

        val fetch = ImageTopApiFlow(this, params)
        val block = flow<Future<*>> { fetch(this) }
        val occurred = ImageTopErrorFlow()
        // catch only sees exceptions thrown by block, not those from later operators or the
        // collector.
        val recovered = block.catch { occurred(this, it) }
        val combined = recovered.onStart { ApiFlowProceedingThree()(this) }

        // The cast to Flow<Future<ImageTop>> is unchecked, since the built flow is typed
        // Future<*>.
        return combined.flowOn(Dispatchers.IO) as Flow<Future<ImageTop>>
    }
}
