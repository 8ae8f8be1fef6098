/*
 * Logs one TrackingEvent to Firebase Analytics, copying each parameter pair into a Bundle as a
 * string. Any exception thrown while sending is caught and only logged as a warning.
 */
package analytics

import android.content.Context
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import app.event.TrackingEvent
import kotlinx.coroutines.CoroutineScope

class FirebaseEventSender(
    private val scope: CoroutineScope,
    private val tracker: TrackingEvent,
    private val context: Context,
) {
    fun send() {
        val bundle = Bundle().apply {
            tracker.parameters.forEach { (key, value) ->
                putString(key, value)
            }
        }

        runCatching {
            // Dots in the event name become underscores, e.g. "screen.open" is sent as
            // "screen_open"; an event with no parameters passes null instead of an empty bundle.
            FirebaseAnalytics.getInstance(context).logEvent(tracker.eventName.replace('.', '_'),
                bundle.takeUnless { it.isEmpty })
        }.onFailure {
            Log.w("c", "Failed to send FBA log")
        }
    }
}
