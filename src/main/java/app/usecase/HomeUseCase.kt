/*
 * Bundles the repositories used by several coroutine classes and starts their loads. Each fetch
 * method launches a new main-thread coroutine that runs one coroutine class, which reads its
 * repository back from this instance and collects a flow into the caller's LiveData. Each launch
 * gets its own fresh CoroutineScope, so nothing here keeps a handle to cancel it.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import apiflow.SmsAuthApi
import apiflow.Supplier
import app.preference.PreferenceKey
import app.preference.PreferenceStore
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardBalance
import jp.co.dradano.app.brarilix.android.data.model.kohnan.image.ImageTop
import jp.co.dradano.app.brarilix.android.data.model.s3.Movie
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import storage.AppInformationApi

class HomeUseCase(
        val apiClient: PreferenceStore,
        val videoRepository: AppInformationApi,
        val settings: SmsAuthApi,
        val dispatcher: Supplier<Flow<Future<ImageTop>>>) {

    /**
     * The result is nullable, so callers must handle a missing store code.
     */
    fun readStoreCode(): String? = apiClient.getCachedString(PreferenceKey.KEY_MY_STORE_CODE)

    fun fetchCardBalanceAndStash(result: MutableLiveData<Future<CardBalance>>) {
        // Main is used because the coroutine classes call setValue, which requires the main
        // thread.
        CoroutineScope(Dispatchers.Main).launch { CardBalanceJob(this@HomeUseCase, result)() }
    }

    fun fetchImageTop(result: MutableLiveData<Future<ImageTop>>) {
        CoroutineScope(Dispatchers.Main).launch { GetTopImageCoroutine(this@HomeUseCase, result)() }
    }

    fun fetchMovies(result: MutableLiveData<Future<List<Movie>>>) {
        CoroutineScope(Dispatchers.Main).launch { GetVideoListCoroutine(this@HomeUseCase, result)() }
    }
}
