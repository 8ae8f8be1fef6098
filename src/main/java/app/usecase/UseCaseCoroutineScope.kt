package app.usecase

import apiflow.SmsAuthApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import app.preference.PreferenceStore
import kotlin.coroutines.CoroutineContext

class UseCaseCoroutineScope(val apiClient: PreferenceStore, val settings: SmsAuthApi) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + dispatcher

    private val dispatcher = Job()

    data class StoredCardInfo(val cardNumber: String, val pinCode: String)
}
