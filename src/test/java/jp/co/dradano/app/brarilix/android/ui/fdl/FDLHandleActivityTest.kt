/*
 * Follows each mail link through the same chain of activities the system would use. It resolves
 * the VIEW intent, runs FDLHandleActivity, takes the Splash intent that activity started and runs
 * Splash, then takes the MainActivity intent and creates MainActivity. next reads each hand-off
 * from the previous activity's started-activity queue, so the extras checked at the end are the
 * ones passed along the chain. The single test runs the register, reset and mail-change links in
 * turn against the rule's server.
 */
package jp.co.dradano.app.brarilix.android.ui.fdl

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import app.preference.PreferenceKey
import app.preference.PreferencesRepositoryImpl
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity
import jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetActivity
import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import testing.StubServer
import testing.idleUntil

/**
 * A3: a mail's link opens FDLHandleActivity, which hands `auth_code` and `email` through Splash to MainActivity,
 * which opens account register (A13) or password reset (A19) with them, or confirms a mail change (A21) itself.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FDLHandleActivityTest {

    @get:Rule val stub = StubServer()

    /**
     * Pops started intents until one targets cls; the sequence ends at the first null, so first
     * throws if no such intent was started.
     */
    private fun next(activity: Activity, cls: Class<*>): Intent =
        generateSequence { shadowOf(activity).nextStartedActivity }.first { it.component?.className == cls.name }

    /** The link as the system hands it to the app: resolved to FDLHandleActivity, then Splash, then the main screen. */
    private fun open(link: String): Pair<MainActivity, Intent> {
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val app = RuntimeEnvironment.getApplication()
        // Resolving through the package manager checks the manifest's link filter, and !! fails
        // the test if nothing matches.
        val resolved = app.packageManager.resolveActivity(view, 0)!!.activityInfo
        assertEquals(FDLHandleActivity::class.java.name, resolved.name)
        // setClassName makes the intent explicit for the resolved activity before it is built.
        val fdl = Robolectric.buildActivity(FDLHandleActivity::class.java, view.setClassName(app, resolved.name)).setup().get()
        // FDLHandleActivity finishes itself once it has forwarded the link.
        assertTrue(fdl.isFinishing)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, next(fdl, SplashActivity::class.java)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val intent = next(splash, MainActivity::class.java)
        // Only create() runs on MainActivity, so the intents it starts during creation are
        // inspected without starting or resuming it.
        return Robolectric.buildActivity(MainActivity::class.java, intent).create().get() to intent
    }

    @Test
    fun linksReachTheirScreensWithTheCode() {
        // onboarding done: Splash goes straight on to the main screen
        val settings = PreferencesRepositoryImpl(RuntimeEnvironment.getApplication())
        // The three onboarding flags are written on an IO coroutine and polled until done, so that
        // Splash reads them as set.
        val saved = CoroutineScope(Dispatchers.IO).async {
            listOf(PreferenceKey.KEY_IS_TUTORIAL_FINISHED, PreferenceKey.KEY_IS_AGREEMENT_FINISHED,
                PreferenceKey.KEY_IS_MY_STORE_SETTING_FINISHED).forEach { settings.putBoolean(true, it) }
        }
        idleUntil { saved.isCompleted }

        stub.post("account/request", """{"email":"new@example.com"}""")
        val register = stub.server.lastMail("new@example.com")
        val (main1, _) = open(register.link())
        val account = next(main1, BrireVikAccountRegisterActivity::class.java)
        assertEquals("new@example.com", account.getStringExtra("intent_key_mail"))
        // The code from the mail link reaches the register screen under intent_key_auth, next to
        // the address.
        assertEquals(register.authCode(), account.getStringExtra("intent_key_auth"))

        stub.server.addAccount("old@example.com", "Passw0rd1", "09012345678")
        stub.post("account/password/reset_request", """{"email":"old@example.com"}""")
        val reset = stub.server.lastMail("old@example.com")
        val (main2, _) = open(reset.link())
        val resetScreen = next(main2, BrireVikPasswordResetActivity::class.java)
        assertEquals("old@example.com", resetScreen.getStringExtra("intent_key_mail"))
        assertEquals(reset.authCode(), resetScreen.getStringExtra("intent_key_auth"))

        val token = stub.post("account/login", """{"email":"old@example.com","password":"Passw0rd1"}""").getJSONObject("value").getString("token")
        stub.post("account/mail/change_request", """{"token":"$token","email":"moved@example.com"}""")
        val change = stub.server.lastMail("moved@example.com")
        // For a mail change no further screen is checked, because the MainActivity intent itself
        // carries the new address and the code.
        val (_, mainIntent) = open(change.link())
        assertEquals("moved@example.com", mainIntent.getStringExtra("intent_key_mail"))
        assertEquals(change.authCode(), mainIntent.getStringExtra("intent_key_mail_address_update_auth"))
    }
}
