package app.usecase

import app.preference.PreferenceStore
import apiflow.KohnanApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UseCaseDependencies(val storage: PreferenceStore, val api: KohnanApi) {

    fun updateMailAddress(address: String) {
        CoroutineScope(Dispatchers.Main).launch {
            SaveMailAddressCoroutine2(this@UseCaseDependencies, address).invoke()
        }
    }
}
