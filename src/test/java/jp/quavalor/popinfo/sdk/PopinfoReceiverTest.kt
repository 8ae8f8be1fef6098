/*
 * Checks that a boot broadcast makes the SDK schedule its alarms again and that the work those
 * alarms start runs through. The test registers the app, then clears the queued jobs and cancels
 * every alarm so that only what the boot triggers remains. It sends the broadcast, drains the
 * paused main looper and compares the queued job actions and scheduled alarms. It then runs the
 * jobs, reads the event table, fires the complete-check alarm by hand and runs the jobs once more.
 */
package jp.quavalor.popinfo.sdk

import android.app.AlarmManager
import android.content.Intent
import android.os.Looper
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.quavalor.popinfo.sdk.common.EventTrackingDatabase
import jp.quavalor.popinfo.sdk.manager.AlarmScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import testing.StubServer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode

/** P12: the boot broadcast reaches the manifest's PopinfoReceiver, which sets the SDK's alarms again; an alarm runs its work. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [PopinfoJobs::class])
@LooperMode(LooperMode.Mode.PAUSED)
class PopinfoReceiverTest {

    @get:Rule val stub = StubServer()

    @Before
    fun freshInstall() = PopinfoOnboarding.freshInstall()

    @Test
    fun bootSetsAlarmsAgainAndAlarmsRunTheirWork() {
        val splash = PopinfoOnboarding.register()
        val app = splash.application
        // Cleared before the broadcast so that pending() lists only the jobs the boot queued, not
        // those left over from registration.
        PopinfoJobs.clear()
        AlarmScheduler.cancelAllAlarms(app) // a reboot drops the alarms

        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        // In paused looper mode the broadcast is delivered only when the main looper is drained;
        // without this the pending list would still be empty.
        shadowOf(Looper.getMainLooper()).idle()
        // An exact list, so both the order of the two jobs and the absence of any third job are
        // checked.
        assertEquals(listOf("jp.quavalor.popinfo.sdk.action.DAILY_ALARM", "jp.quavalor.popinfo.sdk.action.ACTION_CHECK_APP_ALIVE"),
            PopinfoJobs.pending())
        val set = PopinfoOnboarding.alarms(app)
        assertTrue(set.toString(), set.containsAll(listOf("jp.quavalor.popinfo.sdk.action.DAILY_ALARM",
            "jp.quavalor.popinfo.sdk.action.ACTION_CHECK_APP_ALIVE", "jp.quavalor.popinfo.sdk.intent.COMPLETE_CHECK")))

        // the app-alive check records its event
        PopinfoJobs.run(app)
        assertFalse(PopinfoOnboarding.alarms(app).contains("jp.quavalor.popinfo.sdk.action.EVENT_SEND"))
        val db = EventTrackingDatabase.getInstance(app).readableDatabase
        db.rawQuery("SELECT name FROM events WHERE name = ?", arrayOf("_app.alive")).use { assertEquals(1, it.count) }

        // a minute later the system fires the complete check: the receiver hands it to the job service, popinfo starts
        // and sets its other alarms
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        // single fails when no complete-check alarm is scheduled and also when two are, so
        // scheduling it twice is caught as well.
        alarms.fireAlarm(alarms.scheduledAlarms.single { shadowOf(it.operation).savedIntent.action == "jp.quavalor.popinfo.sdk.intent.COMPLETE_CHECK" })
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(PopinfoJobs.pending().contains("jp.quavalor.popinfo.sdk.intent.COMPLETE_CHECK"))
        PopinfoJobs.run(app)
        assertTrue(PopinfoOnboarding.alarms(app).containsAll(listOf("jp.quavalor.popinfo.sdk.action.EVENT_SEND",
            "jp.quavalor.popinfo.sdk.action.CHECK_USER_STATUS", "jp.quavalor.popinfo.sdk.action.ACTION_CHECK_ALARM_STATAUS")))
    }
}
