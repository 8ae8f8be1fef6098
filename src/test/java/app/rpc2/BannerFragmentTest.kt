/*
 * Runs one long scenario of the partner SDK against StubServer. A partner user's engine token is
 * handed to RPCManager, then a second token replaces the session. The terms screen is opened and
 * closed, and the banner strip, the maintenance notice and the mail-magazine opt-in are checked in
 * turn. The steps build on state kept in RpcPreferences and on the server, so their order matters.
 * banner opens a fresh RPCBarcodeActivity and waits for its BannerFragment, and each asynchronous
 * step is awaited with idleUntil before asserting.
 */
package app.rpc2

import android.app.Activity
import android.view.View
import app.ads.banner.BannerPagerAdapter
import app.login.LoginServiceImpl
import app.login.LoginSession
import app.rpc.RpcPreferences
import com.android.volley.toolbox.Volley
import jp.co.valvilio.api.raeserver.engine.model.GrantType
import jp.co.valvilio.api.raeserver.engine.model.TokenParam
import jp.co.valvilio.api.raeserver.engine.model.TokenResult
import jp.co.valvilio.pointpartner.partnersdk.R
import jp.co.valvilio.pointpartner.partnersdk.RPCBarcodeActivity
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import jp.co.valvilio.pointpartner.partnersdk.data.remote.BarcodeNumberListener
import jp.co.valvilio.pointpartner.partnersdk.data.remote.TermsAndConditionListener
import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKAuthError
import jp.co.valvilio.pointpartner.partnersdk.data.remote.error.RPSDKError
import jp.co.valvilio.pointpartner.partnersdk.web.RPCSeiyuTermsAndConditionsWebViewActivity
import jp.co.valvilio.pointpartner.partnersdk.web.RPCTermsAndConditionsRPCWebViewActivity
import jp.co.valvilio.pointpartner.partnersdk.web.RPCWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import provider.ServiceConfig
import testing.StubServer
import testing.sendDeviceBroadcasts
import testing.idleUntil

/** V7: the barcode screen's banner strip shows the partner's banners, or the maintenance notice while one is set;
 *  with a host app's partner-token login, the SDK's terms screen (V5) is refused only when closed unagreed, and the
 *  terms page's mail-magazine opt-in is sent with the next barcode request. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BannerFragmentTest {

    @get:Rule val stub = StubServer()

    @Before
    fun deviceBroadcasts() = sendDeviceBroadcasts()

    private fun banner(): BannerFragment {
        val app = RuntimeEnvironment.getApplication()
        // A new activity is built on each call, so the strip loads again after the server's state
        // changes.
        val activity = Robolectric.buildActivity(RPCBarcodeActivity::class.java, RPCManager.INSTANCE.newBarcodeIntent(app)).setup().get()
        idleUntil { activity.supportFragmentManager.findFragmentById(R.id.rpcsdk_banner_container) is BannerFragment }
        return activity.supportFragmentManager.findFragmentById(R.id.rpcsdk_banner_container) as BannerFragment
    }

    @Test
    fun bannersMaintenanceNoticeAndMailMagazineOptIn() {
        // The returned id is passed to setAccessToken together with each token.
        val easyId = stub.server.addPartnerUser("goro", "Passw0rd1", 0)
        val app = RuntimeEnvironment.getApplication()
        RpcPreferences(app).markUserGuideShown()
        // a host app logs in with its own partner token (an engine token of the user's)
        val jid = (LoginSession.instance.service as LoginServiceImpl).getAuthProvider("jid") as ServiceConfig
        var token: TokenResult? = null
        jid.engineClient.token(TokenParam(GrantType.AUTHORIZATION_CODE, jid.scope, null, null, null,
            stub.server.partnerLoginCode("goro"), null, null, null), { token = it }, {}).queue(Volley.newRequestQueue(app))
        idleUntil { token != null }
        RPCManager.INSTANCE.setAccessToken(token!!.accessToken, easyId)
        // Reads the per-user partner-logged-in flag; any exception while reading it counts as not
        // logged in.
        val partnerLoggedIn = { runCatching { RpcPreferences.getPreferences(app)
            .getBoolean(RpcPreferences.getHashedUsername(app) + ".rpc.partner_logged_in", false) }.getOrDefault(false) }
        idleUntil { partnerLoggedIn() }
        assertTrue(partnerLoggedIn())
        // a new token handed in while logged in replaces the session (its logout event does not end the new one)
        token = null
        jid.engineClient.token(TokenParam(GrantType.AUTHORIZATION_CODE, jid.scope, null, null, null,
            stub.server.partnerLoginCode("goro"), null, null, null), { token = it }, {}).queue(Volley.newRequestQueue(app))
        idleUntil { token != null }
        RPCManager.INSTANCE.setAccessToken(token!!.accessToken, easyId)
        val tokens = (LoginSession.instance.service as LoginServiceImpl).tokenCache
        // Waits until the cache holds exactly one token equal to the new one, so the old session's
        // logout neither removed the new token nor left the old one.
        idleUntil { partnerLoggedIn() && tokens.allTokens.singleOrNull()?.token == token!!.accessToken }
        assertTrue(LoginSession.instance.isLoggedIn)
        assertEquals(token!!.accessToken, tokens.allTokens.single().token)

        // the SDK's terms screen: a link opened from the page is no refusal, closing the screen unagreed is
        val refusals = mutableListOf<RPSDKAuthError>()
        // A plain host activity starts the terms screen, and the intent it started is replayed
        // into the terms activity.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RPCManager.INSTANCE.showTermsAndCondition(host, object : TermsAndConditionListener {
            override fun onSuccess() {}
            override fun onError(error: RPSDKAuthError) { refusals += error }
        })
        val screen = Robolectric.buildActivity(RPCSeiyuTermsAndConditionsWebViewActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // A link opened from the page starts RPCWebViewActivity; pausing and stopping the terms
        // screen for it must not report a refusal.
        screen.get().handleUrl("https://pointcard.example/sp/faq/")
        assertEquals(RPCWebViewActivity::class.java.name, shadowOf(screen.get()).nextStartedActivity.component?.className)
        screen.pause().stop()
        assertEquals(emptyList<RPSDKAuthError>(), refusals)
        // Finishing the screen unagreed and stopping it must report exactly one terms-not-accepted
        // error.
        screen.restart().resume().get().finish()
        screen.pause().stop()
        assertEquals(listOf(RPSDKAuthError.RPSDKAUTHERROR_TERMS_AND_CONDITION_NOT_ACCEPTED), refusals)
        // The barcode screens below are opened with the terms stored as accepted.
        RpcPreferences(app).acceptTerms()

        val shown = banner()
        idleUntil { shown.pager.visibility == View.VISIBLE }
        // With no maintenance set, the pager holds one banner entry and the maintenance text stays
        // hidden.
        assertEquals(1, (shown.pager.adapter as BannerPagerAdapter).entries.size)
        assertEquals(View.GONE, shown.maintenanceText.visibility)

        // Once a maintenance message is set, a freshly opened strip shows it, and tapping it opens
        // the partner's information page.
        stub.server.setPartnerMaintenance("Maintenance tonight")
        val notice = banner()
        idleUntil { notice.maintenanceText.visibility == View.VISIBLE }
        assertEquals("Maintenance tonight", notice.maintenanceText.text.toString())
        notice.maintenanceText.performClick()
        assertEquals("https://pointcard.partner-service.example/info/",
            shadowOf(notice.requireActivity()).nextStartedActivity.dataString)

        // the terms page completes with the mail magazine ticked (its SMS step is SmsAuthActivityTest's)
        val terms = Robolectric.buildActivity(RPCTermsAndConditionsRPCWebViewActivity::class.java).setup().get()
        // The completion address with mail_maga=1 stores the register permission locally.
        terms.handleUrl("https://pointcard.example/sp/inc/app_sdk/tnc/comple/?mail_maga=1")
        assertTrue(RpcPreferences(app).hasRegisterPermission())
        // the opt-in goes out with the next barcode request
        var barcode: String? = null
        // Fetching without the cache makes a new barcode request, which is the one expected to
        // carry the opt-in.
        RPCManager.INSTANCE.getBarcodeNumberWithoutCache(object : BarcodeNumberListener {
            override fun onSuccess(barcodeNumber: String) { barcode = barcodeNumber }
            override fun onError(error: RPSDKError) {}
            override fun onAuthError(error: RPSDKAuthError) {}
        })
        // Waits for three things: the barcode, the server recording the opt-in, and the local
        // permission being cleared once it has gone out.
        idleUntil { barcode != null && stub.server.partnerMailMagazine("goro") && !RpcPreferences(app).hasRegisterPermission() }
        // The barcode handed back must be the latest one the server issued for the user.
        assertEquals(stub.server.partnerBarcodes("goro").last(), barcode)
        assertTrue(stub.server.partnerMailMagazine("goro"))
        assertFalse(RpcPreferences(app).hasRegisterPermission())
    }
}
