package app.usecase

import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceKey
import app.preference.PreferenceStore
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SecuritySettingsUseCase(
    private val storage: PreferenceStore,
    private val dispatcher: CoroutineDispatcher
) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = dispatcher

    suspend fun savePasscode(passcode: String, result: MutableLiveData<String>) {
        storage.putString(passcode, PreferenceKey.APP_PASSCODE)
        storage.putBoolean(true, PreferenceKey.USE_PASSCODE)
        updateSecurityIntervalTime()
        result.value = passcode
    }

    suspend fun saveUsePasscode(isUsePasscode: Boolean) {
        storage.putBoolean(isUsePasscode, PreferenceKey.USE_PASSCODE)
    }

    suspend fun saveUseBiometrics(isUseBiometrics: Boolean) {
        storage.putBoolean(isUseBiometrics, PreferenceKey.USE_BIOMETRICS)
    }

    suspend fun clearPasscode() {
        storage.remove(PreferenceKey.APP_PASSCODE)
    }

    fun updateSecurityIntervalTime() {
        launch {
            storage.putLong(System.currentTimeMillis())
        }
    }
}
