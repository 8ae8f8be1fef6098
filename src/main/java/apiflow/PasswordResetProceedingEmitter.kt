/*
 * Emits Future.Proceeding once, telling the collector work is under way.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.FlowCollector

/**
 * 処理中であることを通知する
 */
suspend fun FlowCollector<Future<Any>>.PasswordResetProceedingEmitter() {
    emit(Future.Proceeding)
}
