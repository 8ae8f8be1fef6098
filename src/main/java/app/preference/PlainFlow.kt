/*
 * Turns every data store snapshot into the plain value of one preference key, picking the typed
 * key accessor from the key's declared type.
 */
package app.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.Preferences

/**
 * Transforms the raw Android data store flow into typed plain values, falling back to [defaultValue].
 */
internal class PlainFlow(
    private val upstream: Flow<Preferences>,
    private val key: PreferenceKeySpec,
    private val defaultValue: Any?,
) : Flow<Any?> {
    override suspend fun collect(collector: FlowCollector<Any?>) {
        upstream
            .map { prefs ->
                when (key.type) {
                    PreferenceKeySpec.ValueType.STRING -> prefs[key.stringKey()]
                    PreferenceKeySpec.ValueType.STRING_SET -> prefs[key.stringSetKey()]
                    PreferenceKeySpec.ValueType.INT -> prefs[key.intKey()]
                    PreferenceKeySpec.ValueType.LONG -> prefs[key.longKey()]
                    PreferenceKeySpec.ValueType.FLOAT -> prefs[key.floatKey()]
                    PreferenceKeySpec.ValueType.DOUBLE -> prefs[key.doubleKey()]
                    PreferenceKeySpec.ValueType.BOOLEAN -> prefs[key.booleanKey()]
                } ?: defaultValue
            }
            .collect(collector)
    }
}
