/*
 * A CoroutineScope whose coroutines default to Dispatchers.IO and share one parent Job.
 * fetchBalance runs StoredCardInfoFlow on Main, filling the LiveData.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import apiflow.SmsAuthApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.preference.PreferenceStore
import kotlin.coroutines.CoroutineContext

class UseCaseCoroutineScope(val apiClient: PreferenceStore, val settings: SmsAuthApi) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + dispatcher

    private val dispatcher = Job()

    data class StoredCardInfo(val cardNumber: String, val pinCode: String)

    fun fetchBalance(result: MutableLiveData<StoredCardInfo>) {
        // Main overrides IO for this launch only; the shared Job stays the parent.
        launch(Dispatchers.Main) { StoredCardInfoFlow(this@UseCaseCoroutineScope, result).run() }
    }
}
