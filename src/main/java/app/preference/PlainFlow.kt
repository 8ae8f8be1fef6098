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
                    PreferenceType.STRING -> prefs[key.stringKey()]
                    PreferenceType.STRING_SET -> prefs[key.stringSetKey()]
                    PreferenceType.INT -> prefs[key.intKey()]
                    PreferenceType.LONG -> prefs[key.longKey()]
                    PreferenceType.FLOAT -> prefs[key.floatKey()]
                    PreferenceType.DOUBLE -> prefs[key.doubleKey()]
                    PreferenceType.BOOLEAN -> prefs[key.booleanKey()]
                } ?: defaultValue
            }
            .collect(collector)
    }
}
