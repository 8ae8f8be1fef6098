/*
 * Requests a change of the account's mail address using the cached access token, and publishes
 * each result emitted by the API flow into a LiveData supplied by the caller.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceKey
import app.preference.PreferenceStore
import apiflow.KohnanApi
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountMailChangeRequest
import kotlinx.coroutines.flow.collect

class MailAddressUpdateUseCase(
    private val storage: PreferenceStore,
    private val api: KohnanApi
) {
    /**
     * Call this on the main thread, because it assigns LiveData.value directly.
     */
    suspend fun requestMailAddressUpdate(result: MutableLiveData<Future<AccountMailChangeRequest>>, address: String) {
        val token = storage.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null)
        when(token) {
            // No stored token: report a failure instead of calling the API
            null -> {
                result.value = Future.Error(Exception())
            }
            else -> api.requestEmailChange(token, address).collect {
                result.value = it
            }
        }
    }
}
