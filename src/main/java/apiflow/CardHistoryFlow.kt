/*
 * Fetches the card history through repository.api with the given params and emits the body as
 * Future.Success. A non-2xx response is thrown as HttpException for a downstream catch.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanCardRepositoryImpl
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardHistory
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

/**
 * カードの履歴
 */
suspend fun FlowCollector<Future<CardHistory>>.CardHistoryFlow(repository: KohnanCardRepositoryImpl, params: Map<String, Any?>) {
    val response = repository.api.cardHistory(params)
    if (!response.isSuccessful) {
        throw HttpException(response)
    }
    val body = response.body()!!
    emit(Future.Success(body))
}
