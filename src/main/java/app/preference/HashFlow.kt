/*
 * Exposes the stored string of a HASHED preference key as a flow that follows every data store
 * emission.
 */
package app.preference

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.map
import androidx.datastore.preferences.core.Preferences

/**
 * Maps the data store flow to the stored hashed string, or null when the key is not hashed.
 */
internal class HashFlow(
    private val upstream: Flow<Preferences>,
    private val key: PreferenceKeySpec,
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // The protection check runs on each emission, so a key that is not HASHED yields null
        // every time and never its stored value.
        upstream
            .map { prefs -> if (key.protection == ProtectionLevel.HASHED) prefs[key.stringKey()] else null }
            .collect(collector)
    }
}
