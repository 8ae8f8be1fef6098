/*
 * Fetches the genre lists through the repository's api with the given params and emits the body as
 * Future.Success. Unsuccessful responses are thrown as HttpException for the collecting flow to
 * handle.
 */
package apiflow

import jp.co.dradano.app.brarilix.android.data.repository.kohnan.KohnanUserRepositoryImpl
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserGenreLists
import kotlinx.coroutines.flow.FlowCollector
import retrofit2.HttpException

class UserGenreListsFlow(
    private val repository: KohnanUserRepositoryImpl,
    private val params: Map<String, String>
) {
    suspend operator fun invoke(collector: FlowCollector<Future<UserGenreLists>>) {
        val response = repository.api.getUserGenreLists(params)
        when (response.isSuccessful) {
            true -> {
                // If a successful response has a null body, this throws NullPointerException
                // instead of emitting.
                collector.emit(Future.Success(response.body()!!))
            }
            else -> throw HttpException(response)
        }
    }
}
