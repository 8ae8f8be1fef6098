/*
 * Writes a protected preference as Base64 text of the crypto helper's output for the repository's
 * encoding of the value.
 */
package app.preference

import android.util.Base64
import androidx.datastore.preferences.core.MutablePreferences

/**
 * Saves a hashed preference entry using the provided [MutablePreferences].
 */
internal class SaveHashAction(
    private val editor: MutablePreferences,
    private val repository: PreferencesRepositoryImpl,
    private val value: Any?,
    private val key: PreferenceKeySpec,
) {
    operator fun invoke() {
        // A null encoding ends the save with no write, so any earlier entry stays.
        val bytes = repository.encodeValue(value, key) ?: return
        val encrypted = repository.cryptoHelper.encrypt(bytes)
        // NO_WRAP keeps the Base64 text on one line with no trailing newline.
        editor[key.stringKey()] =
            Base64.encodeToString(encrypted, Base64.NO_WRAP)
    }
}
