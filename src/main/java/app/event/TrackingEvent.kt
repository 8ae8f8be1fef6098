package app.event

interface TrackingEvent {
    fun getParameters(): Map<String, String>
    fun getEventName(): String
}
