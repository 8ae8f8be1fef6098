/*
 * Reads a Long preference once from the repository's flow for the key.
 */
package app.preference

import kotlinx.coroutines.flow.first

/**
 * Loads the first Long value for the given [PreferenceKeySpec] from the [PreferencesRepositoryImpl] flow.
 */
internal class LongLoader(
    private val repository: PreferencesRepositoryImpl,
    private val key: PreferenceKeySpec,
    private val defaultValue: Long?,
) {
    /**
     * first() stops collecting after one item and throws NoSuchElementException if the flow
     * completes without emitting.
     */
    suspend operator fun invoke(): Any? =
        repository.getLongAsync(key, defaultValue).first()
}
