package jp.co.valvilio.pointpartner.partnersdk

import android.content.Intent
import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** V1: the app initialises the partner manager at start; its barcode screen sends a new user to the partner's init. */
@RunWith(RobolectricTestRunner::class)
class RPCManagerTest {

    @Test
    fun appInitialisesManagerAndBarcodeScreenAsksNewUserToLogIn() {
        // the battery state the device broadcasts at boot, which the partner's analytics reads
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED))
        val intent: Intent = RPCManager.INSTANCE.newBarcodeIntent(RuntimeEnvironment.getApplication())
        assertEquals(RPCBarcodeActivity::class.java.name, intent.component?.className)

        val activity = Robolectric.buildActivity(RPCBarcodeActivity::class.java, intent).setup().get()
        assertEquals(RPCInitActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }
}
