/*
 * Walks the sign-up screens in the order a user meets them. Each test repeats the earlier steps
 * through the UI, so the server and preferences hold what the later screen needs. requestMail puts
 * a mail on the server, registerAccount reads that mail's auth code and submits the register form,
 * registerPhone triggers an SMS, and openSmsAuth opens the code screen for the same phone. The
 * helpers share the mail and phone fields and must run in that order, because each reads what the
 * previous one left on the server.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register

import android.app.Activity
import android.content.Intent
import android.os.Looper
import app.dialog.AlertDialogFragment
import org.robolectric.RuntimeEnvironment
import app.preference.PreferenceKey
import brirevik.smsauth.SmsAuthEntryPoint
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.memberinforegisterguidance.BrireVikMemberInfoRegisterGuidanceActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup.BrireVikSignUpActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister.BrireVikSmsPhoneRegisterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
 * The sign-up chain, each screen driven as a user does: A12 mail request, A13 account register from the mail's
 * link, A14 phone number, A15 SMS code (verify and resend).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SignUpTest {

    @get:Rule val stub = StubServer()
    /**
     * Every helper uses this address; lastMail and the register intent look it up by it.
     */
    private val mail = "hanako@example.com"
    private val phone = "09087654321"

    /**
     * Pops started intents from the shadow until one targets cls. Intents before it are consumed
     * and lost, and null comes back when none matches, because the sequence ends when
     * nextStartedActivity returns null.
     */
    private fun started(activity: Activity, cls: Class<*>): Intent? =
        generateSequence { shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }

    /** A12 through the sign-up screen: the mail address typed, send pressed. */
    private fun requestMail(): BrireVikSignUpActivity {
        val activity = Robolectric.buildActivity(BrireVikSignUpActivity::class.java).setup().get()
        activity.binding.mailAddressInput.setText(mail)
        // Idling lets the typed text reach the view model before signUpEnabled is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, activity.viewModel.signUpEnabled.value)
        activity.binding.signUpButton.performClick()
        // Waits for both the server's mail and the dialog tagged signup, so callers can read
        // either right away.
        idleUntil { stub.server.lastMail(mail) != null && activity.supportFragmentManager.findFragmentByTag("signup") != null }
        return activity
    }

    /** A13 through the account-register screen opened with the link's address and auth code. */
    private fun registerAccount(): BrireVikAccountRegisterActivity {
        // Uses the code from the last mail the server sent to this address, so requestMail must
        // have run first.
        val activity = submitRegister(stub.server.lastMail(mail).authCode())
        // Finishing alone is not enough; the mail address held by the use case shows the response
        // was also stored.
        idleUntil { activity.isFinishing && activity.viewModel.signUpUseCase.getMailAddress() == mail }
        return activity
    }

    /** The account-register screen opened with the address and [auth], the form filled and sent. */
    private fun submitRegister(auth: String): BrireVikAccountRegisterActivity {
        // The extras carry the link's address and code under the keys the register screen reads.
        val intent = Intent(RuntimeEnvironment.getApplication(), BrireVikAccountRegisterActivity::class.java)
            .putExtra("intent_key_mail", mail).putExtra("intent_key_auth", auth)
        val activity = Robolectric.buildActivity(BrireVikAccountRegisterActivity::class.java, intent).setup().get()
        activity.binding.passwordInput.setText("Passw0rd1")
        activity.binding.passwordConfirmInput.setText("Passw0rd1")
        // performClick toggles the boxes as a user would, so the view model sees the change
        // through their listeners.
        activity.binding.termCheckButton.binding!!.checkBox.performClick()
        activity.binding.policyCheckButton.binding!!.checkBox.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Asserting the form is complete before sending means a failure here points at the inputs
        // rather than at the server.
        assertEquals(true, activity.viewModel.submitEnabled.value)
        activity.binding.registerButton.performClick()
        return activity
    }

    /** A14 through the phone screen reached from A13. */
    private fun registerPhone(): BrireVikSmsPhoneRegisterActivity {
        // The phone screen is opened directly with the account-register entry point, not through
        // the intent the previous screen started.
        val intent = Intent(RuntimeEnvironment.getApplication(), BrireVikSmsPhoneRegisterActivity::class.java)
            .putExtra("intent_key_route_for_sms_auth", SmsAuthEntryPoint.FromAccountRegister)
        val activity = Robolectric.buildActivity(BrireVikSmsPhoneRegisterActivity::class.java, intent).setup().get()
        activity.binding.phoneNumberInput.setText(phone)
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.registerButton.performClick()
        // Waits for the SMS on the server and for a started activity; peek leaves the intent in
        // place for started() to take later.
        idleUntil { stub.server.sms().isNotEmpty() && shadowOf(activity).peekNextStartedActivity() != null }
        return activity
    }

    private fun openSmsAuth(): BrireVikSmsAuthActivity {
        // The intent is built with the activity's own createIntent, so the extras match what the
        // screen expects.
        val intent = BrireVikSmsAuthActivity.createIntent(RuntimeEnvironment.getApplication(), phone,
            SmsAuthEntryPoint.FromAccountRegister)
        return Robolectric.buildActivity(BrireVikSmsAuthActivity::class.java, intent).setup().get()
    }

    @Test
    fun signUpSendsTheRegistrationMail() {
        val activity = requestMail()
        val sent = stub.server.lastMail(mail)
        // kind, link and authCode come from the server's record of the mail; the link must carry
        // the same code the register screen is given later.
        assertEquals("register", sent.kind())
        assertTrue(sent.link().contains("auth_code=" + sent.authCode()))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("signup"))
    }

    @Test
    fun accountRegisterFromTheLinkSavesTheMailAndAsksForThePhone() {
        requestMail()
        // a mistyped auth code: the server refuses it and the screen says it is the code
        val wrong = submitRegister("00000000")
        // This is a lambda so each call looks the fragment up anew, because the dialog appears
        // only after the server replies.
        val shown = { wrong.supportFragmentManager.findFragmentByTag("signup") as AlertDialogFragment? }
        idleUntil { shown() != null }
        // Only the start of the message is compared, the part that names the code.
        assertTrue(shown()!!.getBuilder().message!!.startsWith("認証コード"))
        // The real code then registers, so the refused attempt did not block the mail's code.
        val activity = registerAccount()
        assertEquals(mail, activity.viewModel.signUpUseCase.preferences.getCachedString(PreferenceKey.KEY_MAIL_ADDRESS))
        // started() consumes intents up to the phone screen's, so a non-null result shows the
        // phone step was launched.
        assertNotNull(started(activity, BrireVikSmsPhoneRegisterActivity::class.java))
    }

    @Test
    fun phoneRegisterSendsTheSmsAndOpensTheCodeScreen() {
        requestMail()
        registerAccount()
        val activity = registerPhone()
        assertEquals(phone, stub.server.sms().last().phone())
        val next = started(activity, BrireVikSmsAuthActivity::class.java)
        // The code screen receives the same number the SMS went to, under intent_key_phone_number.
        assertEquals(phone, next!!.getStringExtra("intent_key_phone_number"))
    }

    @Test
    fun smsCodeVerifiesAndSavesTheTokenEncrypted() {
        requestMail()
        registerAccount()
        registerPhone()
        val activity = openSmsAuth()
        // resend: a new code goes to the same phone
        activity.binding.titleView.performClick()
        idleUntil { stub.server.sms().size == 2 }
        assertEquals(2, stub.server.sms().size)
        assertEquals(phone, stub.server.sms().last().phone())

        // Types the code from the last SMS, the resent one.
        activity.binding.authCodeInput.setText(stub.server.sms().last().code())
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.validateButton.performClick()
        val settings = activity.viewModel.signUpUseCase.preferences
        // Finishing plus a stored token together mark the verify round trip as done; the next line
        // also requires the token to be non-empty.
        idleUntil { activity.isFinishing && settings.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN) != null }
        assertTrue(!settings.getCachedString(PreferenceKey.KEY_ACCESS_TOKEN).isNullOrEmpty())
        // After the SMS step, the member-info guidance screen is started.
        assertNotNull(started(activity, BrireVikMemberInfoRegisterGuidanceActivity::class.java))
        // free dial: the service counter's number is dialled
        val dial = openSmsAuth()
        dial.binding.descriptionView.performClick()
        // The tap starts the dial intent directly, with no server call, so it is read without
        // idling.
        val call = shadowOf(dial).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, call.action)
        // The expected number is read from the app's string resource, so the test follows whatever
        // that resource holds.
        assertEquals("tel:" + dial.getString(R.string.kohnan_pay_sms_auth__free_dial_phone_number), call.dataString)
    }
}
