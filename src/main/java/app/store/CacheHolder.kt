/*
 * Holds one shared Cache, created once when CacheHolder is first accessed.
 */
package app.store

import app.coroutine.Cache
import app.coroutine.Caches

internal object CacheHolder {
    val defaultCache: Cache = Caches.create { null }
}
