/*
 * Emits Future.Proceeding; mergeCard's onStart calls it so collectors see progress before any
 * result.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardMerge
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Future<CardMerge>>.proceedingFlow() {
    emit(Future.Proceeding)
}
