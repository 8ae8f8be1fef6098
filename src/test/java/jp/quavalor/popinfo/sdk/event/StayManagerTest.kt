/*
 * Feeds the SDK a series of Wi-Fi scans of one network at chosen signal strengths and checks the
 * stays and events it records. scan queues the results on the shadowed WifiManager, fires the scan
 * alarm, drains the main looper and runs the queued jobs. stays and events then read the stay
 * table and the named events back.
 */
package jp.quavalor.popinfo.sdk.event

import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.quavalor.popinfo.sdk.PopinfoJobs
import jp.quavalor.popinfo.sdk.PopinfoOnboarding
import jp.quavalor.popinfo.sdk.common.EventTrackingDatabase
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

/** P11's stay rules: a whitelisted network is "in" from the whitelist's strength, keeps its strongest signal, is "out" below rssi_out. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [PopinfoJobs::class])
@LooperMode(LooperMode.Mode.PAUSED)
class StayManagerTest {

    @get:Rule val stub = StubServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun devices() {
        PopinfoOnboarding.freshInstall()
        PopinfoOnboarding.devicesOn(app)
    }

    /** One Wi-Fi scan alarm whose scan finds the store's network at [level]. */
    private fun scan(level: Int) {
        val result = ScanResult().apply { SSID = "STORE_FREE_WIFI"; BSSID = "00:11:22:33:44:55"; this.level = level }
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(result))
        PopinfoOnboarding.fire(app, "jp.quavalor.popinfo.sdk.action.WIFI_SCAN")
        shadowOf(Looper.getMainLooper()).idle()
        PopinfoJobs.run(app)
    }

    private fun stays(): List<Int> = EventDbHelper.openReadable(app).rawQuery("SELECT max_rssi FROM stay_list", null).use {
        // Reads rows until moveToNext is false, so an empty table gives an empty list.
        generateSequence { if (it.moveToNext()) it.getInt(0) else null }.toList()
    }

    private fun events(name: String): List<String> = EventTrackingDatabase.getInstance(app).readableDatabase
        .rawQuery("SELECT value FROM events WHERE name = ?", arrayOf(name)).use {
            generateSequence { if (it.moveToNext()) it.getString(0) else null }.toList()
        }

    @Test
    fun stayInStrongestAndOut() {
        PopinfoOnboarding.register()
        // the stand-in's whitelist: the store's network from -80, out below -90
        PopinfoOnboarding.fire(app, "jp.quavalor.popinfo.sdk.action.WHITELIST")
        // -85 is above the out level of -90 but below the entry level of -80, so no stay starts.
        scan(-85)
        assertEquals(listOf<Int>(), stays())
        scan(-70)
        scan(-55)
        scan(-75)
        // -70 starts the stay, -55 raises its maximum and -75 leaves it at -55, all in one row
        // with a single in event.
        assertEquals(listOf(-55), stays())
        assertEquals(1, events("_wifi.in").size)
        // -95 is below -90, so the stay ends, its row is removed and the out event carries the
        // maximum of -55.
        scan(-95)
        assertEquals(listOf<Int>(), stays())
        val out = events("_wifi.out").single()
        assertEquals(true, out.contains("essid=STORE_FREE_WIFI") && out.contains("maxRssi=-55"))
    }
}
