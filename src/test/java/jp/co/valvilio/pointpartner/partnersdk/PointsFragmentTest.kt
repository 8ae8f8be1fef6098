package jp.co.valvilio.pointpartner.partnersdk

import app.login.LoginServiceImpl
import app.login.LoginSession
import com.android.volley.toolbox.Volley
import provider.ServiceConfig
import jp.co.valvilio.pointpartner.partnersdk.init.RPCInitActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import testing.StubServer
import testing.partnerLogIn
import testing.sendDeviceBroadcasts
import testing.idleUntil

/** V3: the barcode screen's points fragment shows the user's balance; the manager's balance is cached 120 s; a
 *  refused token logs the user out. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PointsFragmentTest {

    @get:Rule val stub = StubServer()

    @Before
    fun deviceBroadcasts() = sendDeviceBroadcasts()

    /** The total the manager hands its listener (cached or not), or null on error. */
    private fun total(cached: Boolean): Int? {
        var answer: Int? = null
        var done = false
        val listener = object : RPCPointRequest.OnPointListener {
            override fun onSuccess(totalPoints: Int) { answer = totalPoints; done = true }
            override fun onError() { done = true }
        }
        if (cached) RPCManager.INSTANCE.getPointInformation(listener) else RPCManager.INSTANCE.getPointInformationWithoutCache(listener)
        idleUntil { done }
        return answer
    }

    @Test
    fun pointsFragmentShowsBalanceAndManagerCachesTotal() {
        stub.server.addPartnerUser("saburo", "Passw0rd1", 0)
        stub.server.setPartnerPoints("saburo", 1200, 50, 10, 300, 40)
        val app = RuntimeEnvironment.getApplication()
        stub.partnerLogIn("saburo")

        val activity = Robolectric.buildActivity(RPCBarcodeActivity::class.java, RPCManager.INSTANCE.newBarcodeIntent(app)).setup().get()
        val points = activity.supportFragmentManager.findFragmentById(R.id.frag_points) as PointsFragment
        idleUntil { points.totalPoints != Int.MIN_VALUE }
        // total = fixed + limited + cash
        assertEquals("1,540", points.totalPointsView.text.toString())
        assertEquals("1,200", points.normalPointsView.text.toString())
        assertEquals("300", points.limitedPointsView.text.toString())
        assertEquals("40", points.rakutenCashView.text.toString())

        // a device up for minutes (the cache's empty entry is stamped 0 on the boot clock)
        ShadowSystemClock.advanceBy(Duration.ofMinutes(3))
        assertEquals(1540, total(cached = true))
        stub.server.setPartnerPoints("saburo", 2000, 0, 0, 0, 0)
        assertEquals(1540, total(cached = true))
        assertEquals(2000, total(cached = false))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(121))
        assertEquals(2000, total(cached = true))

        // the token is cancelled at the server: the balance request's 401 logs out and returns to the init screen
        val service = LoginSession.instance.service as LoginServiceImpl
        var cancelled = false
        (service.getAuthProvider("jid") as ServiceConfig).engineClient.tokenCancel(service.tokenCache.allTokens.first().token,
            { cancelled = true }, { cancelled = true }).queue(Volley.newRequestQueue(app))
        idleUntil { cancelled }
        val again = Robolectric.buildActivity(RPCBarcodeActivity::class.java, RPCManager.INSTANCE.newBarcodeIntent(app)).setup().get()
        idleUntil { !LoginSession.instance.isLoggedIn && shadowOf(again).peekNextStartedActivity() != null }
        assertFalse(LoginSession.instance.isLoggedIn)
        assertEquals(RPCInitActivity::class.java.name, shadowOf(again).nextStartedActivity.component?.className)
    }
}
