/*
 * Holds the preference store and the API client used by the mail-address use cases. It starts
 * those use cases: changeMailAddress suspends in the caller's coroutine, and the other two launch
 * their own.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceStore
import apiflow.KohnanApi
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountMailChange
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountMailChangeRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UseCaseDependencies(val storage: PreferenceStore, val api: KohnanApi) {

    /**
     * This runs in the caller's context, so that coroutine must already be on the main thread
     * because of setValue.
     */
    suspend fun changeMailAddress(result: MutableLiveData<Future<AccountMailChange>>, address: String, authCode: String) =
        UpdateMailAddressCoroutine(this, result, address, authCode).invoke()

    fun updateMailAddress(address: String) {
        // Each call builds a fresh main-dispatcher scope. The launched Job is not kept, so the
        // caller cannot wait for or cancel it.
        CoroutineScope(Dispatchers.Main).launch {
            SaveMailAddressCoroutine2(this@UseCaseDependencies, address).invoke()
        }
    }

    fun requestMailAddressUpdate(result: MutableLiveData<Future<AccountMailChangeRequest>>, address: String) {
        // Creates a new MailAddressUpdateUseCase on every call. It runs on the main dispatcher so
        // its LiveData writes happen on the main thread.
        CoroutineScope(Dispatchers.Main).launch { MailAddressUpdateUseCase(storage, api).requestMailAddressUpdate(result, address) }
    }
}
