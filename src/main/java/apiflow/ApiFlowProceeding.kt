/*
 * Emits a single Future.Proceeding on a collector of any Future type.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.FlowCollector

class ApiFlowProceeding {
    suspend operator fun invoke(collector: FlowCollector<Future<*>>) {
        collector.emit(Future.Proceeding)
    }
}
