/*
 * Emits one Future.Proceeding. Its Future<*> collector type lets flows of any result type use it.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.FlowCollector

/**
 * 進行状態 (Future.Proceeding) を流すだけの Flow 処理
 */
class ProceedingFlowEmitter {
    suspend operator fun invoke(collector: FlowCollector<Future<*>>) {
        collector.emit(Future.Proceeding)
    }
}
