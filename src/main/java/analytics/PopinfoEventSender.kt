/*
 * Sends one TrackingEvent through the Popinfo SDK, turning each parameter pair into a
 * PopinfoEventItem. Any exception thrown by the call is caught and logged as a warning.
 */
package analytics

import android.content.Context
import android.util.Log
import app.event.TrackingEvent
import jp.quavalor.popinfo.sdk.Popinfo
import jp.quavalor.popinfo.sdk.data.PopinfoEventItem
import kotlinx.coroutines.CoroutineScope

class PopinfoEventSender(
    private val scope: CoroutineScope,
    private val tracker: TrackingEvent,
    private val context: Context,
) {
    fun send() {
        val params = tracker.parameters.map { (key, value) ->
            PopinfoEventItem(key, value)
        }.toList()

        runCatching {
            // The event name is passed unchanged, and an empty parameter list is sent as null.
            Popinfo.trackEvent(context, tracker.eventName, params.takeIf { it.isNotEmpty() })
        }.onFailure {
            Log.w("c", "Failed to send ALNOVAN log")
        }
    }

}
