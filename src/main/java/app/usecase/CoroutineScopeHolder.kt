package app.usecase

import apiflow.SmsAuthApi
import app.preference.PreferenceStore
import com.google.gson.internal.d_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

internal class CoroutineScopeHolder(
    private val preferences: PreferenceStore,
    private val storeRepository: SmsAuthApi
) : CoroutineScope {

    private val job: qe.a1_2 = d_2.j()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job
}
