/*
 * Builds a flow body that asks the card API to merge cards with params and emits the reply body.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanCardRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * カード引き継ぎAPI用の処理Flow
 */
fun CardMergeFlow(
  repo: KohnanCardRepositoryImpl,
  params: Map<String, String>
): suspend FlowCollector<Future<*>>.() -> Unit = {
  val result = repo.api.mergeCard(params = params)
  if (result.isSuccessful) {
    // The collector is star-projected, so any body type is emitted; a null body makes !! throw.
    emit(Future.Success(result.body()!!))
  } else {
    // A status outside 200..299 is thrown as HttpException carrying the response.
    throw HttpException(result)
  }
}
