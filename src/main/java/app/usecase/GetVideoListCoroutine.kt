/*
 * Fetches the movie list from the use case's videoRepository and writes every emitted Future into
 * the LiveData, so observers see each state the flow reports.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.s3.Movie
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class GetVideoListCoroutine(private val useCase: HomeUseCase,
                            private val liveData: MutableLiveData<Future<List<Movie>>>) {

    private suspend fun fetchVideos(): Flow<Future<List<Movie>>> = useCase.videoRepository.fetchMovies()

    /**
     * Returns only once the repository flow completes; setValue requires the main thread.
     */
    suspend operator fun invoke() {
        val flow = fetchVideos()
        flow.collectLatest { liveData.setValue(it) }
    }
}
