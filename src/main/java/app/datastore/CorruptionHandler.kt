/*
 * Rethrows every DataStore CorruptionException unchanged, so corrupt data makes the read fail
 * instead of being replaced.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.CorruptionHandler

internal class RethrowingCorruptionHandler<T : Any> : CorruptionHandler<T> {
    override fun handleCorruption(e: CorruptionException): T {
        throw e
    }
}
