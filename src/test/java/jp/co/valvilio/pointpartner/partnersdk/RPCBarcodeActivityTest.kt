package jp.co.valvilio.pointpartner.partnersdk

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.view.View
import app.barcode.BarcodeCache
import app.rpc.RpcPreferences
import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import testing.StubServer
import testing.idleUntil

/** V2: Home's point-card intent opens the barcode screen: compatibility check, one-time barcode drawn, kept 30 days. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RPCBarcodeActivityTest {

    @get:Rule val stub = StubServer()

    @Before
    fun deviceBroadcasts() {
        val app = RuntimeEnvironment.getApplication()
        // the device's sticky broadcasts: battery (the partner's analytics) and network (the screen's fragments)
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED))
        app.sendStickyBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    /** The init screen's log-in answer (the login web view's code), then the terms page's agree. */
    private fun logIn(user: String) {
        val app = RuntimeEnvironment.getApplication()
        RpcPreferences(app).markUserGuideShown()
        val init = Robolectric.buildActivity(RPCInitActivity::class.java).setup().get()
        val login = shadowOf(init).nextStartedActivity
        shadowOf(init).receiveResult(login, Activity.RESULT_OK, Intent().putExtra("code", stub.server.partnerLoginCode(user)))
        idleUntil { shadowOf(init).peekNextStartedActivity() != null || init.isFinishing }
        RpcPreferences(app).acceptTerms()
    }

    @Test
    fun barcodeScreenDrawsOneTimeBarcodeAndKeepsIt() {
        stub.server.addPartnerUser("hanako", "Passw0rd1", 300)
        logIn("hanako")
        val app = RuntimeEnvironment.getApplication()

        val activity = Robolectric.buildActivity(RPCBarcodeActivity::class.java,
            RPCManager.INSTANCE.newBarcodeIntent(app)).setup().get()
        idleUntil { stub.server.partnerBarcodes("hanako").isNotEmpty() && activity.findViewById<View>(R.id.barcode_card).visibility == View.VISIBLE }

        val number = stub.server.partnerBarcodes("hanako").single()
        val card = activity.findViewById<RPCPointCardLayout>(R.id.barcode_card)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rpcsdk_main_activity).visibility)
        assertEquals(View.VISIBLE, card.visibility)
        assertEquals(number.chunked(4).joinToString("    "), card.barcodeNumberView.text.toString())
        assertEquals(number, card.barcodeView.mBarcodeText)
        // the number is kept (encrypted) and handed out for 30 days
        assertEquals(number, BarcodeCache(app).barcodeNumber)
        assertEquals(number, RPCManager.INSTANCE.currentBarcodeNumber)
    }
}
