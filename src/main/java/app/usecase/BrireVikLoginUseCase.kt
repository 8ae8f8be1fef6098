/*
 * Manages the account session in preferences. logout sends the stored access token to the API and
 * posts each emitted result to the given LiveData. The other methods remove the token and mail
 * address, or store them.
 */
package app.usecase

import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceKey
import app.preference.PreferenceStore
import apiflow.KohnanApi
import apiflow.KohnanRemoteApi
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class BrireVikLoginUseCase(
    val settingsStore: PreferenceStore,
    val api: KohnanApi,
    val clock: KohnanRemoteApi
) {
    /**
     * Assigns result.value, which LiveData allows only on the main thread, so callers must run
     * this on the main dispatcher.
     */
    suspend fun logout(result: MutableLiveData<Future<AccountLogout>>) {
        val token = settingsStore.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null)
        when(token) {
            // No stored token: report a failure instead of calling the API
            null -> {
                result.value = Future.Error(Exception())
            }
            else -> api.logout(token).collect {
                // Each emitted Future replaces the previous value; the call returns once the flow
                // completes.
                result.value = it
            }
        }
    }

    suspend fun removeAccountData() {
        // Removes both the token and the mail address; after this, logout reports an error without
        // calling the API.
        settingsStore.remove(PreferenceKey.KEY_ACCESS_TOKEN)
        settingsStore.remove(PreferenceKey.KEY_MAIL_ADDRESS)
    }

    suspend fun saveAccessToken(token: String) {
        // putString takes the value first and the key second.
        settingsStore.putString(token, PreferenceKey.KEY_ACCESS_TOKEN)
    }

    fun saveMailAddress(address: String) {
        // Launches on an IO scope tied to no lifecycle, so this returns before the write finishes.
        CoroutineScope(Dispatchers.IO).launch {
            settingsStore.putString(address, PreferenceKey.KEY_MAIL_ADDRESS)
        }
    }
}
