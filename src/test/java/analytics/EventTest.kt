/*
 * Checks that opening the licence screen delivers its screen event to two places:
 * FirebaseAnalytics, whose logEvent is replaced by a recording shadow, and the event tracking
 * SDK's stored event JSON. The test polls both for up to ten seconds, idling the main looper each
 * round, before asserting.
 */
package analytics

import android.os.Bundle
import android.os.Looper
import com.google.firebase.analytics.FirebaseAnalytics
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.ui.license.LicenseActivity
import jp.quavalor.popinfo.sdk.event.EventTracking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * A screen's analytics event (the licence screen's LICENCE_SCREEN, sent from its onCreate through UiUtils)
 * reaches both senders: FirebaseAnalytics.logEvent (recorded by a shadow: no Play services here) and
 * Popinfo's event tracking store.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [EventTest.RecordingFirebaseAnalytics::class],
    instrumentedPackages = ["com.google.firebase.analytics"])
class EventTest {

    /**
     * logEvent only appends the event name to logged, so parameters are not checked.
     */
    @Implements(FirebaseAnalytics::class)
    class RecordingFirebaseAnalytics {
        @Implementation
        fun logEvent(name: String, params: Bundle?) {
            logged += name
        }
    }

    companion object {
        /**
         * Shared by the shadow and the test; a synchronized list, so each append and each contains
         * check holds its lock.
         */
        val logged: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    }

    @Test
    fun screenEventReachesBothSenders() {
        val activity = Robolectric.buildActivity(LicenseActivity::class.java).setup().get()
        // Re-reads the tracking SDK's event JSON on each call; a null result becomes an empty
        // string, so the check is false instead of throwing.
        val popinfo = { EventTracking.makeEventTrackingJson2(activity)?.toString().orEmpty().contains("\"licence.screen\"") }
        val end = System.currentTimeMillis() + 10_000
        // Ends as soon as both sides have the event or the deadline passes, and the asserts below
        // then show which one is missing.
        while (!("licence_screen" in logged && popinfo()) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // The message lists every recorded name when the event is absent.
        assertTrue(logged.toString(), "licence_screen" in logged)
        assertTrue(popinfo())
    }
}
