package jp.quavalor.popinfo.sdk.device

import android.bluetooth.BluetoothAdapter
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.quavalor.popinfo.sdk.Popinfo
import jp.quavalor.popinfo.sdk.PopinfoJobs
import jp.quavalor.popinfo.sdk.PopinfoOnboarding
import jp.quavalor.popinfo.sdk.common.EventTrackingDatabase
import jp.quavalor.popinfo.sdk.common.PopinfoUtils2
import jp.quavalor.popinfo.sdk.event.EventDbHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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
import org.robolectric.shadows.ShadowBluetoothDevice
import testing.idleUntil

/**
 * P11: trigger list and stay whitelist downloaded by their alarms; the scan alarms' Wi-Fi scan (the system's results
 * and broadcast) and beacon scan (the system's report to the SDK's scan callback) send their triggers and record stays.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class, shadows = [PopinfoJobs::class])
@LooperMode(LooperMode.Mode.PAUSED)
class WifiDeviceTest {

    @get:Rule val stub = StubServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun devices() {
        PopinfoOnboarding.freshInstall()
        PopinfoOnboarding.devicesOn(app)
    }

    @Test
    fun scansSendTriggersAndRecordStays() {
        PopinfoOnboarding.register()
        // the user has accepted the opt-ins (P3's dialogs) and the push token is registered (P4): triggers are sent
        PopinfoUtils2.setDefaultAgreements(app)
        Popinfo.setToken(app, "fcm-token-1")
        PopinfoJobs.run(app)
        PopinfoOnboarding.fire(app, "jp.quavalor.popinfo.sdk.action.TRIGGER_LIST")
        PopinfoOnboarding.fire(app, "jp.quavalor.popinfo.sdk.action.WHITELIST")
        TriggerDbHelper.openReadable(app).rawQuery("SELECT info_id FROM wifi WHERE essid = ?", arrayOf("STORE_FREE_WIFI")).use {
            assertEquals(1, it.count)
        }

        // the Wi-Fi scan alarm starts a scan; the system finds the store's network and broadcasts its results
        val scan = ScanResult().apply { SSID = "STORE_FREE_WIFI"; BSSID = "00:11:22:33:44:55"; level = -60 }
        shadowOf(app.getSystemService(WifiManager::class.java)).setScanResults(listOf(scan))
        PopinfoOnboarding.fire(app, "jp.quavalor.popinfo.sdk.action.WIFI_SCAN")
        shadowOf(Looper.getMainLooper()).idle()
        PopinfoJobs.run(app)
        assertEquals(1, (stub.server.popinfoUsers().single()["triggers_sent"] as Collection<*>).size)
        EventDbHelper.openReadable(app).rawQuery("SELECT max_rssi FROM stay_list WHERE event_category = ?", arrayOf("wifi")).use {
            assertTrue(it.moveToFirst())
            assertEquals(-60, it.getInt(0))
        }
        EventTrackingDatabase.getInstance(app).readableDatabase.rawQuery("SELECT name FROM events WHERE name = ?", arrayOf("_wifi.in")).use {
            assertEquals(1, it.count)
        }

        // the Bluetooth scan alarm starts a scan; the store's iBeacon (uuid, major 101, minor 1) is reported to its callback
        PopinfoOnboarding.fire(app, "jp.quavalor.popinfo.sdk.action.BLUETOOTH_SCAN")
        val bluetooth = shadowOf(BluetoothAdapter.getDefaultAdapter())
        idleUntil { bluetooth.leScanCallbacks.isNotEmpty() }
        val uuid = "b9407f30f5f8466eaff925556b57fe6d".chunked(2).map { it.toInt(16).toByte() }
        val record = byteArrayOf(2, 1, 6, 26, -1, 76, 0, 2, 21) + uuid + byteArrayOf(0, 101, 0, 1, -59)
        bluetooth.leScanCallbacks.first().onLeScan(ShadowBluetoothDevice.newInstance("AA:BB:CC:DD:EE:FF"), -62, record)
        val sent = { stub.server.popinfoUsers().single()["triggers_sent"] as Collection<*> }
        idleUntil { sent().size == 2 }
        assertEquals(2, sent().size)
        EventDbHelper.openReadable(app).rawQuery("SELECT max_rssi FROM stay_list WHERE event_category = ?", arrayOf("bluetooth")).use {
            assertTrue(it.moveToFirst())
            assertEquals(-62, it.getInt(0))
        }
    }
}
