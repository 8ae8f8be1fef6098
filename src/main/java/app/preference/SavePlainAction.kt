/*
 * Writes one unprotected preference into an editor, using the key's declared type to pick the
 * typed key and to cast the value to the matching Kotlin type.
 */
package app.preference

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences

/**
 * Saves a plain preference entry using the provided [MutablePreferences].
 */
internal class SavePlainAction(
    private val editor: MutablePreferences,
    private val key: PreferenceKeySpec,
    private val value: Any?,
) {
    operator fun invoke() {
        // In each branch the key expression is evaluated before the value. If the safe cast of the
        // key gives null, the branch returns with no write before the value is cast. Otherwise the
        // value must be non-null and of the key's type, for example an Int for INT, or the as cast
        // throws.
        when (key.type) {
            PreferenceKeySpec.ValueType.STRING -> editor[key.stringKey() as? Preferences.Key<String> ?: return] = value as String
            PreferenceKeySpec.ValueType.STRING_SET -> editor[key.stringSetKey() as? Preferences.Key<Set<String>> ?: return] = value as Set<String>
            PreferenceKeySpec.ValueType.INT -> editor[key.intKey() as? Preferences.Key<Int> ?: return] = value as Int
            PreferenceKeySpec.ValueType.LONG -> editor[key.longKey() as? Preferences.Key<Long> ?: return] = value as Long
            PreferenceKeySpec.ValueType.FLOAT -> editor[key.floatKey() as? Preferences.Key<Float> ?: return] = value as Float
            PreferenceKeySpec.ValueType.DOUBLE -> editor[key.doubleKey() as? Preferences.Key<Double> ?: return] = value as Double
            PreferenceKeySpec.ValueType.BOOLEAN -> editor[key.booleanKey() as? Preferences.Key<Boolean> ?: return] = value as Boolean
        }
    }
}
