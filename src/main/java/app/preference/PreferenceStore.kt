package app.preference

import kotlinx.coroutines.flow.Flow

/**
 * Interface for managing application preferences.
 * Provides methods for storing, retrieving, and managing different types of preference values.
 */
interface PreferenceStore {
    /**
     * Retrieves a string value from the preferences store.
     * @param key The preference key specification to identify the value
     * @param defaultValue Optional default value if key doesn't exist
     * @return The string value for the key or the provided default value
     */
    fun getString(
        key: PreferenceKeySpec,
        defaultValue: String? = null,
    ): String?

    /**
     * Retrieves a string value from the preferences store as a flow that follows every change.
     */
    fun getStringAsync(
        key: PreferenceKeySpec,
        defaultValue: String?,
    ): Flow<String?>

    /**
     * Retrieves a boolean value from the preferences store.
     * @param key The preference key specification to identify the value
     * @param defaultValue Optional default value if key doesn't exist
     * @return The boolean value for the key or the provided default value
     */
    fun getBoolean(
        key: PreferenceKeySpec,
        defaultValue: Boolean = false,
    ): Boolean

    /**
     * Retrieves a cached string value from the preferences store.
     * @param key The preference key specification to identify the value
     * @param defaultValue Optional default value if key doesn't exist
     * @return The string value
     */
    fun getCachedString(
        key: PreferenceKeySpec,
        defaultValue: String? = null,
    ): String?

    /**
     * Stores a string value in preferences.
     * @param value The string value to store
     * @param key The preference key specification to identify the value
     */
    suspend fun putString(
        value: String,
        key: PreferenceKeySpec,
    )

    /**
     * Stores a long value in preferences.
     * @param value The long value to store
     */
    suspend fun putLong(value: Long)

    /**
     * Stores a boolean value in preferences.
     * @param value The boolean value to store
     * @param key The preference key specification to identify the value
     */
    suspend fun putBoolean(
        value: Boolean,
        key: PreferenceKeySpec,
    )

    /**
     * Removes a value from preferences.
     * @param key The preference key specification to identify the value
     */
    suspend fun remove(key: PreferenceKeySpec)

    /**
     * Checks whether a value is valid
     *
     * @param value The value to check
     * @return true if the value is valid, false otherwise
     */
    fun isValid(value: Any?): Boolean

    /**
     * Adjusts a nullable Long value
     *
     * @param value The Long value to adjust
     * @return The adjusted Long value
     */
    fun adjustLong(value: Long?): Long?
}
