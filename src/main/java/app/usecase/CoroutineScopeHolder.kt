/*
 * Provides a coroutine scope whose default context is Dispatchers.IO plus one Job owned by the
 * holder, and starts the card history fetch in it, passing the holder itself to CardHistoryFetch.
 */
package app.usecase

import android.content.Context
import androidx.lifecycle.MutableLiveData
import apiflow.SmsAuthApi
import app.preference.PreferenceStore
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardHistory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

class CoroutineScopeHolder(
    val preferences: PreferenceStore,
    val storeRepository: SmsAuthApi
) : CoroutineScope {

    /**
     * Every coroutine launched through this scope becomes a child of this job, so cancelling it
     * cancels them all.
     */
    private val job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    fun fetchHistory(result: MutableLiveData<Future<CardHistory>>, context: Context) {
        // Dispatchers.Main overrides the IO default, so the fetch starts on the main thread while
        // still belonging to job.
        launch(Dispatchers.Main) { CardHistoryFetch(this@CoroutineScopeHolder, result, context).run() }
    }
}
