package app.preference

import kotlinx.coroutines.flow.Flow

/**
 * Repository for application preferences stored in DataStore.
 * Adds flow, batch and encrypted access to the [PreferenceStore] operations.
 */
interface PreferencesRepository : PreferenceStore {
    fun get(key: PreferenceKeySpec, defaultValue: Any?): Flow<Any?>

    fun getSync(key: PreferenceKeySpec, defaultValue: Any?): Any?

    suspend fun save(prefs: Map<PreferenceKeySpec, Any?>)

    suspend fun clear()

    suspend fun saveEncrypt(key: PreferenceKeySpec, value: Any?)

    suspend fun getEncrypted(key: PreferenceKeySpec, defaultValue: Any?): Flow<Any?>

    fun checkHash(key: PreferenceKeySpec, candidate: Any?): Any?
}
