package app.usecase

import apiflow.SmsAuthApi
import kotlinx.coroutines.CoroutineScope
import app.preference.PreferenceStore
import kotlin.coroutines.CoroutineContext

class UseCaseCoroutineScope(val apiClient: PreferenceStore, val settings: SmsAuthApi) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = qe.j0_2.c + dispatcher

    private val dispatcher = com.google.gson.internal.d_2.j() as qe.a1_2

    data class StoredCardInfo(val cardNumber: String, val pinCode: String)
}
