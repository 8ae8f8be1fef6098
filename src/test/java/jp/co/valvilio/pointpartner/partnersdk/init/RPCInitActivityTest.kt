/*
 * Checks the login path from RPCInitActivity. Init starts LoginWebViewActivity, which loads the
 * engine's authorize page and takes the code from the redirect URI. After that the session is
 * logged in, the token cache holds a token, and init moves on to the terms page. RPCManager.logout
 * then ends the session and empties the cache.
 */
package jp.co.valvilio.pointpartner.partnersdk.init

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.login.LoginServiceImpl
import app.login.LoginSession
import app.rpc.RpcPreferences
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import jp.co.valvilio.pointpartner.partnersdk.web.RPCTermsAndConditionsRPCWebViewActivity
import jp.co.valvilio.sdtd.user.ui.LoginWebViewActivity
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
import testing.StubServer

/** V4: log in through the login web view (the redirect's code -> engine token, cached), then log out. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RPCInitActivityTest {

    @get:Rule val stub = StubServer()

    @Before
    fun batteryBroadcast() {
        RuntimeEnvironment.getApplication().sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED))
    }

    /**
     * Polls the condition for up to 30 seconds, running the main looper and sleeping 20 ms each
     * round so background network work can post back. On timeout it returns quietly and the
     * assertions that follow report the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A last idle runs tasks posted after the condition became true, so later assertions see a
        // settled UI.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun loginWebViewCodeBecomesCachedTokenThenLogout() {
        stub.server.addPartnerUser("taro", "Passw0rd1", 120)
        val app = RuntimeEnvironment.getApplication()
        // Marking the guide as shown makes init start the login web view instead of the user
        // guide.
        RpcPreferences(app).markUserGuideShown()

        val init = Robolectric.buildActivity(RPCInitActivity::class.java).setup().get()
        // nextStartedActivity removes the intent from the queue, so each later check reads the
        // next started screen.
        val loginIntent = shadowOf(init).nextStartedActivity
        assertEquals(LoginWebViewActivity::class.java.name, loginIntent.component?.className)

        val login = Robolectric.buildActivity(LoginWebViewActivity::class.java, loginIntent).setup().get()
        val page = shadowOf(login.webView).lastLoadedUrl
        // The loaded URL is the failure message, and the page must be an authorization-code
        // request to the engine.
        assertTrue(page, page.contains("/engine/authorize?") && page.contains("response_type=code"))

        // the login page redirects to the app's redirect URI with the code
        val service = LoginSession.instance.service as LoginServiceImpl
        // The redirect URI comes from the auth provider registered under the activity's alias, so
        // the test follows whatever the configuration holds.
        val redirect = (service.webAuthProviders[login.authAlias] as config.AuthServiceConfig).redirectUri
        val code = stub.server.partnerLoginCode("taro")
        // Returning true means the client handled the redirect itself and did not load it in the
        // web view.
        assertTrue(shadowOf(login.webView).webViewClient.shouldOverrideUrlLoading(login.webView, "$redirect?code=$code"))
        assertTrue(login.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(login).resultCode)

        // Hands login's result intent back to init, as the system would after the login activity
        // finishes.
        shadowOf(init).receiveResult(loginIntent, Activity.RESULT_OK, shadowOf(login).resultIntent)
        // Init either starts its next screen or finishes, so both count as done.
        idleUntil { shadowOf(init).peekNextStartedActivity() != null || init.isFinishing }
        assertTrue(LoginSession.instance.isLoggedIn)
        assertTrue(service.tokenCache.allTokens.isNotEmpty())
        // terms not accepted yet: the terms page comes next
        assertEquals(RPCTermsAndConditionsRPCWebViewActivity::class.java.name,
            shadowOf(init).nextStartedActivity.component?.className)

        RPCManager.INSTANCE.logout()
        // Logout completes in the background, so the test waits for the session flag before
        // checking the cache.
        idleUntil { !LoginSession.instance.isLoggedIn }
        assertFalse(LoginSession.instance.isLoggedIn)
        assertTrue(service.tokenCache.allTokens.isEmpty())
    }
}
