/*
 * Implements AppInformationApi by passing each S3Service call to s3Flow, which first emits
 * Future.Proceeding and then either the response body as Future.Success or, after logging,
 * Future.Error. The whole chain runs on the IO dispatcher.
 */
package storage

import app.api.S3ApiClient
import app.api.S3Service
import jp.co.dradano.app.brarilix.android.data.model.Future
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onStart
import retrofit2.HttpException
import retrofit2.Response
import timber.log.Timber

/**
 * S3に置かれた静的JSONのリポジトリ
 */
class S3RepositoryImpl : AppInformationApi {

    val api: S3Service = S3ApiClient().create()

    override fun fetchAppInformation() = s3Flow { api.getAppInformation() }

    override fun fetchStoreInfos() = s3Flow { api.getStoreInfos() }

    override fun fetchMovies() = s3Flow { api.getMovies() }

    private fun <T> s3Flow(request: suspend () -> Response<T>): Flow<Future<T>> = flow<Future<T>> {
        val response = request()
        if (response.isSuccessful) {
            emit(Future.Success(response.body()!!))
        } else {
            // Throwing here routes a non-2xx status through the same catch as network failures; a
            // null body on success also throws at the !! above and ends as Future.Error.
            throw HttpException(response)
        }
    }.catch {
        Timber.e(it, "s3Flow")
        emit(Future.Error(it))
    }.onStart {
        emit(Future.Proceeding)
    }.flowOn(Dispatchers.IO)
}
