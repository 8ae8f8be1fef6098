package jp.co.valvilio.sdtd.analytics

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowNetworkInfo
import testing.StubServer
import testing.idleUntil

/** V9: the partner part's events are stored in SQLite and sent to the collector in batches of at most 16, each sent
 *  batch deleted from the store; on LTE each event gives the network type 4. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class AnalyticsManagerTest {

    @get:Rule val stub = StubServer()

    @Before
    fun batteryBroadcast() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED))
    }

    private fun sentEvents() = stub.server.analytics().flatMap { batch ->
        JSONArray(batch).let { array -> (0 until array.length()).map { array.getJSONObject(it) } }
    }.filter { it.optString("pgn") == "v9" }

    @Test
    fun eventsAreStoredAndSentInBatches() {
        // send as soon as stored (the manager's default waits a minute)
        AnalyticsManager.INSTANCE.defaultSettings = DispatchDelay.IMMEDIATE
        // on LTE the events give the cellular generation, 4
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_MOBILE, TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED))
        for (i in 1..20) {
            AnalyticsConfig.Event("rat.click", hashMapOf<String, Any>("pgn" to "v9", "cp.target" to "t$i")).send()
        }
        idleUntil { sentEvents().size >= 20 && EventDatabase.getInstance(RuntimeEnvironment.getApplication()).readPendingEvents() == null }

        val events = sentEvents()
        assertEquals((1..20).map { "t$it" }.toSet(), events.map { it.getString("cp.target") }.toSet())
        assertEquals(20, events.size)
        assertTrue(events.all { it.getString("etype") == "click" && it.getLong("acc") == 1171L && it.getInt("mnetw") == 4 })
        assertTrue(stub.server.analytics().all { JSONArray(it).length() <= 16 })
        assertNull(EventDatabase.getInstance(RuntimeEnvironment.getApplication()).readPendingEvents())
    }
}
