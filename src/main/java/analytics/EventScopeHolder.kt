/*
 * Holds one EventScope shared across the process, created the first time the object is accessed.
 */
package analytics

object EventScopeHolder {
    val eventScope = EventScope()
}
