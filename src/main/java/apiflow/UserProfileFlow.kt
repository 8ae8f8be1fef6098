/*
 * Fetches the user profile through the user repository's api with the given params, emitting the
 * body as Future.Success on a 2xx status.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanUserRepositoryImpl
import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

suspend fun FlowCollector<Future<*>>.userProfileFlow(
    repository: KohnanUserRepositoryImpl,
    params: Map<String, String>,
) {
    val response = repository.api.userProfile(params)

    if (response.isSuccessful) {
        emit(Future.Success(response.body()!!))
    } else {
        // Errors propagate as HttpException, for a catching stage to wrap.
        throw HttpException(response)
    }
}
