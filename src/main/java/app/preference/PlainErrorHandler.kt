/*
 * Gives the plain preference flow's collector a fallback emission when reading fails with an I/O
 * error, so collection ends with one value instead of an exception.
 */
package app.preference

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException

/**
 * Re-throws the received [error] or emits empty preferences when it represents [IOException].
 */
internal class PlainErrorHandler(
    private val collector: FlowCollector<Any?>,
    private val error: Throwable,
) {
    suspend operator fun invoke() {
        if (error is IOException) {
            collector.emit(emptyPreferences())
        } else {
            // Failures that are not I/O errors propagate to the caller of invoke.
            throw error
        }
    }
}
