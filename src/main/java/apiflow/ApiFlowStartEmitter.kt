/*
 * Emits one Future.Proceeding. Because the collector is typed Future<*>, any API flow can use it
 * before its result.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.FlowCollector

/**
 * API フローの開始時処理
 *
 *
 * API フローの処理結果を返す前に実行する処理を記述する。
 * 例)　進行状態の変更
 */
class ApiFlowStartEmitter {
    suspend operator fun invoke(collector: FlowCollector<Future<*>>) {
        collector.emit(Future.Proceeding)
    }
}
