package app.usecase

import app.preference.PreferenceKey
import app.preference.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

internal class AuthStatusScope(private val storage: PreferenceStore) : CoroutineScope {
    val job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    fun isPasscodeExpired(): Boolean {
        return if (isBiometricsEnabled()) {
            true
        } else {
            val savedTime = storage.adjustLong(PreferenceKey.PASSCODE_SAVED_TIME)
            if (savedTime != null) {
                val currentTime = System.currentTimeMillis()
                val elapsedMillis = currentTime - savedTime
                elapsedMillis > (15 * 60 * 1000L) // if more then 15 min
            } else {
                false
            }
        }
    }

    fun isBiometricsEnabled(): Boolean {
        return storage.getBooleanDefaults(PreferenceKey.USE_BIOMETRICS)
    }

    fun isPasscodeEnabled(): Boolean {
        return storage.getBooleanDefaults(PreferenceKey.USE_PASSCODE)
    }
}
