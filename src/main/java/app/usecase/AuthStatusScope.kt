/*
 * Tracks passcode and biometrics settings in a preference store and decides whether the passcode
 * has lapsed. savePasscode and updateSecurityIntervalTime record a timestamp. isPasscodeExpired
 * later compares that timestamp with the clock. The timestamp write runs in a coroutine on the IO
 * dispatcher, tied to this scope's own Job.
 */
package app.usecase

import app.preference.PreferenceKey
import androidx.lifecycle.MutableLiveData
import app.preference.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class AuthStatusScope(val storage: PreferenceStore) : CoroutineScope {
    val job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    fun isPasscodeExpired(): Boolean {
        // Turning on biometrics makes the passcode count as expired every time, whatever the
        // stored time.
        return if (isBiometricsEnabled()) {
            true
        } else {
            val savedTime = storage.adjustLong(null)
            if (savedTime != null) {
                val currentTime = System.currentTimeMillis()
                val elapsedMillis = currentTime - savedTime
                // The comparison is strict: an elapsed time of 900000 ms gives false and 900001 ms
                // gives true. A missing timestamp is treated as not expired.
                elapsedMillis > (15 * 60 * 1000L) // if more then 15 min
            } else {
                false
            }
        }
    }

    fun isBiometricsEnabled(): Boolean {
        return storage.getBoolean(PreferenceKey.USE_BIOMETRICS)
    }

    fun isPasscodeEnabled(): Boolean {
        return storage.getBoolean(PreferenceKey.USE_PASSCODE)
    }

    suspend fun savePasscode(passcode: String, result: MutableLiveData<String>) {
        storage.putString(passcode, PreferenceKey.APP_PASSCODE)
        storage.putBoolean(true, PreferenceKey.USE_PASSCODE)
        updateSecurityIntervalTime()
        // LiveData.value must be set on the main thread. The timestamp write above is only
        // launched, so it may finish after this line.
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
        // The launch is not awaited, so callers get control back before the time is stored.
        launch {
            storage.putLong(System.currentTimeMillis())
        }
    }
}
