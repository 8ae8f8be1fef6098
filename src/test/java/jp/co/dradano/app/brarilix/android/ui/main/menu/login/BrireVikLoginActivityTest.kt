/*
 * Logs in through the log-in screen and follows on to the SMS code screen. After the click, the
 * test polls until the activity finishes and both the mail address and the token are in the use
 * case's settings. It then builds the SMS screen from the started intent and taps the title view
 * to get an SMS. The last code from the server is typed and validated, and the test ends when that
 * screen finishes and the application's loadingState is true.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.login

import android.os.Looper
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import testing.idleUntil
import testing.StubServer

/**
 * A16: mail and password typed, log in pressed: token and mail saved, the SMS check started for the phone; the SMS
 * code completes the log-in in the running app's log-in state.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BrireVikLoginActivityTest {

    @get:Rule val stub = StubServer()

    @Test
    fun loginSavesTokenAndMailThenAsksForSms() {
        stub.server.addAccount("taro@example.com", "Passw0rd1", "09012345678")
        val activity = Robolectric.buildActivity(BrireVikLoginActivity::class.java).setup().get()
        activity.binding.mailAddressInput.setText("taro@example.com")
        activity.binding.passwordInput.setText("Passw0rd1")
        shadowOf(Looper.getMainLooper()).idle()
        // Log-in is enabled only once both fields hold text and the looper has run.
        assertEquals(true, activity.viewModel.isLoginEnabled.value)
        activity.binding.loginButton.performClick()

        // This is the settings store the use case writes to, read through its cache.
        val settings = activity.viewModel.loginUseCase.settingsStore
        idleUntil {
            activity.isFinishing && settings.getCachedString(PreferenceKey.KEY_MAIL_ADDRESS, null) != null &&
                settings.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null) != null
        }
        assertEquals("taro@example.com", settings.getCachedString(PreferenceKey.KEY_MAIL_ADDRESS, null))
        assertTrue(!settings.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN, null).isNullOrEmpty())
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BrireVikSmsAuthActivity::class.java.name, next.component?.className)
        // The phone number comes from the account created above, not from anything typed on the
        // screen.
        assertEquals("09012345678", next.getStringExtra("intent_key_phone_number"))

        val sms = Robolectric.buildActivity(BrireVikSmsAuthActivity::class.java, next).setup().get()
        // Tapping the title requests the SMS, and the test waits until the server holds it.
        sms.binding.titleView.performClick()
        idleUntil { stub.server.sms().isNotEmpty() }
        // Types the newest code the server holds.
        sms.binding.authCodeInput.setText(stub.server.sms().last().code())
        shadowOf(Looper.getMainLooper()).idle()
        sms.binding.validateButton.performClick()
        idleUntil { sms.isFinishing }
        // The flag lives on the application, so it is still readable after the SMS screen has
        // finished.
        assertEquals(true, (sms.application as MainApplication).loadingState.value)
    }
}
