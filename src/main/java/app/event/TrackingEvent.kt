/*
 * An analytics event: a name plus string key-value parameters.
 */
package app.event

interface TrackingEvent {
    val parameters: Map<String, String>
    val eventName: String
}
