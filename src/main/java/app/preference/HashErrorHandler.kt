/*
 * Decides how a failure seen while reading hashed preferences reaches the collector: I/O failures
 * become one emission, and anything else propagates.
 */
package app.preference

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.emptyPreferences
import java.io.IOException

/**
 * Emits empty preferences when the hashed flow fails with an [IOException] and re-throws any other [error].
 */
internal class HashErrorHandler(
    private val collector: FlowCollector<Any?>,
    private val error: Throwable,
) {
    suspend operator fun invoke() {
        // Only IOException and its subclasses are absorbed here.
        if (error is IOException) {
            collector.emit(emptyPreferences())
        } else {
            throw error
        }
    }
}
