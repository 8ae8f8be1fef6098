/*
 * Supplies one shared ContextElement whose key getter always returns
 * ContextElement.ContextElementKey, with no other state.
 */
package app.coroutine

import kotlin.coroutines.CoroutineContext

/**
 * Singleton [ContextElement] registered under [ContextElement.ContextElementKey].
 */
internal object EmptyContext : ContextElement {
    override val key: CoroutineContext.Key<*>
        get() = ContextElement.ContextElementKey
}
