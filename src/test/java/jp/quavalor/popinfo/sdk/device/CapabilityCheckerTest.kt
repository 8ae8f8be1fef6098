/*
 * Drives the SDK's location alarm end to end and checks both the upload and the broadcast that
 * keeps several apps in step. fix sets the last GPS location on the shadowed LocationManager,
 * which PlayServicesLocation hands to the SDK as the fused provider's last location. locations
 * reads what the server holds for the single registered user. The test advances an hour and fires
 * the alarm check, which sets the location alarm, before it feeds a fix and fires that alarm.
 */
package jp.quavalor.popinfo.sdk.device

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.quavalor.popinfo.sdk.PopinfoJobs
import jp.quavalor.popinfo.sdk.PopinfoOnboarding
import jp.quavalor.popinfo.sdk.PopinfoUtils
import jp.quavalor.popinfo.sdk.common.PopinfoPrefs
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import testing.StubServer
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import testing.idleUntil
import java.time.Duration

/** P10: location fixes (fed through the system's LocationManager) recorded and uploaded; the sync between apps. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [PopinfoJobs::class, PlayServicesAvailable::class, PlayServicesLocation::class])
@LooperMode(LooperMode.Mode.PAUSED)
class CapabilityCheckerTest {

    @get:Rule val stub = StubServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun devices() {
        PopinfoOnboarding.freshInstall()
        PopinfoOnboarding.devicesOn(app)
    }

    private fun fix(latitude: Double, longitude: Double) =
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply {
                this.latitude = latitude
                this.longitude = longitude
                accuracy = 10f
                time = System.currentTimeMillis()
            })

    /**
     * The cast fails and single throws unless the server holds exactly one user with a locations
     * list.
     */
    private fun locations(): List<*> = stub.server.popinfoUsers().single()["locations"] as List<*>

    /** The location alarm uploads the fix and tells other apps (hashed); another app's request is checked by its hash. */
    @Test
    fun locationUploadedAndSynchronised() {
        PopinfoOnboarding.register()
        // an hour on, the alarm check sets the SDK's alarms again, the location alarm with them
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(1))
        PopinfoOnboarding.fire(app, "jp.quavalor.popinfo.sdk.action.ACTION_CHECK_ALARM_STATAUS")
        fix(35.6812, 139.7671)
        PopinfoOnboarding.fire(app, "jp.quavalor.popinfo.sdk.intent.LOCATION_ALARM")
        val synchronize = { shadowOf(app).broadcastIntents.lastOrNull { it.action == "jp.quavalor.popinfo.sdk.intent.SYNCHRONIZE" } }
        idleUntil { synchronize() != null }
        // single also checks that this first alarm uploaded exactly one fix.
        val sent = locations().single() as Map<*, *>
        assertEquals(35.6812, (sent["latitude"] as Number).toDouble(), 1e-6)
        assertEquals(139.7671, PopinfoUtils.getLatestLocation(app).longitude, 1e-6)
        val sync = synchronize()!!
        // Recomputing the hash from the package name and the broadcast's own time extra shows that
        // the hash binds both values.
        assertEquals(PopinfoUtils2.createHashedKey(app, app.packageName, sync.getLongExtra("time", -1)), sync.getStringExtra("hash"))

        // another app's request: a wrong hash is dropped, a right one starts a synchronised fix
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2))
        fix(35.6586, 139.7454)
        val requested = PopinfoPrefs.getLocationRequestTime(app)
        // The forged pass comes first: its hash is built for a different package name than the one
        // sent, so it must leave the location request time unchanged. The valid pass then has to
        // produce the second upload checked below.
        for (valid in listOf(false, true)) {
            // Both the time extra and the hash use this one value, so they match in the valid
            // pass.
            val time = SystemClock.elapsedRealtime()
            app.sendBroadcast(Intent("jp.quavalor.popinfo.sdk.intent.SYNCHRONIZE").putExtra("package", "jp.example.other")
                .putExtra("time", time).putExtra("location_received", true)
                .putExtra("hash", PopinfoUtils2.createHashedKey(app, if (valid) "jp.example.other" else "jp.example.forged", time)))
            // Delivers the broadcast to the SDK's receiver before its queued work is run.
            shadowOf(Looper.getMainLooper()).idle()
            PopinfoJobs.run(app)
            if (!valid) assertEquals(requested, PopinfoPrefs.getLocationRequestTime(app))
        }
        // Index 1 is the second upload, made from the fix set two minutes after the first one.
        idleUntil { locations().size == 2 }
        assertEquals(35.6586, ((locations()[1] as Map<*, *>)["latitude"] as Number).toDouble(), 1e-6)
    }
}
