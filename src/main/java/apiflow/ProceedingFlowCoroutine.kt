/*
 * Emits a single Future.Proceeding into the receiving collector, suspending until it is collected.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Future<*>>.proceedingFlowCoroutine() { emit(Future.Proceeding) }
