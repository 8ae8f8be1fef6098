package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.FlowCollector

/**
 * 独自Apiが囲まれたFlow用の進行中ステータスFlowCollector宣言
 */
val ProceedingEmitter3: suspend FlowCollector<Future<Any>>.() -> Unit = {
  emit(Future.Proceeding)
}
