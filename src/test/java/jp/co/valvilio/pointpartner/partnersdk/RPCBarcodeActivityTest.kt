/*
 * Checks that the barcode intent from RPCManager opens RPCBarcodeActivity for a logged-in partner
 * user, and that the server issues exactly one barcode. The test expects that barcode to be drawn
 * on the card, stored in BarcodeCache and returned by RPCManager. It then starts a renewal and
 * pauses and resumes the activity, and expects the stored card to stay visible.
 */
package jp.co.valvilio.pointpartner.partnersdk

import android.os.Looper
import android.view.View
import app.barcode.BarcodeCache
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
import testing.partnerLogIn
import testing.sendDeviceBroadcasts
import testing.idleUntil

/** V2: Home's point-card intent opens the barcode screen: compatibility check, one-time barcode drawn, kept 30 days. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RPCBarcodeActivityTest {

    /**
     * The StubServer rule holds the partner users and the barcodes it issues, which the assertions
     * below read back.
     */
    @get:Rule val stub = StubServer()

    @Before
    fun deviceBroadcasts() = sendDeviceBroadcasts()

    @Test
    fun barcodeScreenDrawsOneTimeBarcodeAndKeepsIt() {
        // The user is created on the server, then logged in, before the activity starts, so the
        // screen goes straight to the barcode and not to the init flow.
        stub.server.addPartnerUser("hanako", "Passw0rd1", 300)
        stub.partnerLogIn("hanako")
        val app = RuntimeEnvironment.getApplication()

        val controller = Robolectric.buildActivity(RPCBarcodeActivity::class.java,
            RPCManager.INSTANCE.newBarcodeIntent(app)).setup()
        val activity = controller.get()
        // Waits for both the server-side issue and the card's visibility, since the number is
        // fetched off the main thread and drawn only after that.
        idleUntil { stub.server.partnerBarcodes("hanako").isNotEmpty() && activity.findViewById<View>(R.id.barcode_card).visibility == View.VISIBLE }

        // single() fails if no barcode or more than one was issued, so a repeated request during
        // setup would break the test.
        val number = stub.server.partnerBarcodes("hanako").single()
        val card = activity.findViewById<RPCPointCardLayout>(R.id.barcode_card)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.rpcsdk_main_activity).visibility)
        assertEquals(View.VISIBLE, card.visibility)
        // The shown text is the number in groups of four, joined by four spaces: 1234567890123456
        // shows as "1234    5678    9012    3456".
        assertEquals(number.chunked(4).joinToString("    "), card.barcodeNumberView.text.toString())
        assertEquals(number, card.barcodeView.mBarcodeText)
        // the number is kept (encrypted) and handed out for 30 days
        assertEquals(number, BarcodeCache(app).barcodeNumber)
        assertEquals(number, RPCManager.INSTANCE.currentBarcodeNumber)

        // left while a renewal is under way, then back: the kept barcode shows again, not the spinner
        (activity.supportFragmentManager.findFragmentByTag("barcode") as BarcodeFragment).renewBarcode()
        // Pausing and resuming while the renewal is pending is what checks that the kept barcode
        // is shown again.
        controller.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, card.visibility)
    }
}
