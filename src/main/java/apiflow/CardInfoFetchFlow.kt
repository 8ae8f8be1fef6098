/*
 * Builds a flow body that requests card info with params and emits the reply body as
 * Future.Success.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardInfo
import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanCardRepositoryImpl
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * カード情報取得API用の処理Flow
 */
fun CardInfoFetchFlow(
  repo: KohnanCardRepositoryImpl,
  params: Map<String, String>
): suspend FlowCollector<Future<CardInfo>>.() -> Unit = {
  val result = repo.api.getCardInfo(params = params)
  if (result.isSuccessful) {
    // An empty successful body is null here, so the !! throws rather than emitting.
    emit(Future.Success(result.body()!!))
  } else {
    // A status outside 200..299 is thrown as HttpException wrapping the response, so an error
    // handler can map 403.
    throw HttpException(result)
  }
}
