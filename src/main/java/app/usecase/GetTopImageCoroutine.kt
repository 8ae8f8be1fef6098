/*
 * Loads the top image from the use case's Supplier and writes each emitted Future into the
 * LiveData on the calling thread.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.image.ImageTop
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

class GetTopImageCoroutine(private val useCase: HomeUseCase, private val liveData: MutableLiveData<Future<ImageTop>>) {

    private suspend fun fetchTopImage(): Flow<Future<ImageTop>> = useCase.dispatcher.load()

    suspend operator fun invoke() {
        // invoke suspends here until the flow completes, so the launching coroutine lives for the
        // whole load.
        val flow = fetchTopImage()
        flow.collectLatest { liveData.setValue(it) }
    }
}
