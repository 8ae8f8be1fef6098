package app.usecase

import app.preference.PreferenceKey
import app.preference.PreferenceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

internal class AuthStatusScope(val storage: PreferenceStore) : CoroutineScope {
    val job: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + job

    fun isPasscodeExpired(): Boolean {
        return if (isBiometricsEnabled()) {
            true
        } else {
            val savedTime = storage.adjustLong(null)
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
        return storage.getBoolean(PreferenceKey.USE_BIOMETRICS)
    }

    fun isPasscodeEnabled(): Boolean {
        return storage.getBoolean(PreferenceKey.USE_PASSCODE)
    }
}
