/*
 * Tests the password and mail-address flows through their screens, with a server account created
 * before each test. The helpers cover shared steps: login posts to the server directly, and save
 * writes a preference off the main thread and waits for it. logIn combines the two to store a
 * token, and dialog, message and closed read and dismiss the newest AlertDialogFragment. Each test
 * checks the outcome both on screen and on the server, usually by logging in with the new
 * credentials afterwards.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.dialog.AlertDialogFragment
import app.preference.PreferenceKey
import app.preference.PreferenceKeySpec
import app.preference.PreferencesRepositoryImpl
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.BrireVikLoginActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate.BrireVikMailAddressUpdateActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate.BrireVikPasswordUpdateActivity
import jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import testing.StubServer
import testing.idleUntil

/**
 * A18 password-reset request mail, A19 new password from the reset link (then log in), A20 password change after
 * re-authentication, A21 mail change: request, then confirm from the link in the main screen; new mail saved.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class PasswordAndMailTest {

    @get:Rule val stub = StubServer()
    private val mail = "jiro@example.com"

    @Before
    fun account() {
        // This runs before every test, so each test starts with this account and its first
        // password.
        stub.server.addAccount(mail, "Passw0rd1", "09012345678")
    }

    /**
     * Posts straight to the server, bypassing the app, and returns the JSON reply; tests read
     * result or value.token from it.
     */
    private fun login(email: String, password: String) = stub.post("account/login", """{"email":"$email","password":"$password"}""")

    private fun save(key: PreferenceKeySpec, value: String) {
        // putString is a suspend call run on Dispatchers.IO, and idleUntil polls isCompleted, so
        // the value is stored by the time save returns; note the value comes before the key.
        val saved = CoroutineScope(Dispatchers.IO).async { PreferencesRepositoryImpl(RuntimeEnvironment.getApplication()).putString(value, key) }
        idleUntil { saved.isCompleted }
    }

    /**
     * Stores a fresh server token, so screens built afterwards act for the logged-in account.
     */
    private fun logIn() = save(PreferenceKey.KEY_ACCESS_TOKEN, login(mail, "Passw0rd1").getJSONObject("value").getString("token"))

    private fun dialog(activity: AppCompatActivity): AlertDialog {
        shadowOf(Looper.getMainLooper()).idle()
        // Takes the last AlertDialogFragment, the newest one when earlier dialogs are still
        // attached.
        return activity.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().last().dialog as AlertDialog
    }

    /**
     * Reads the text through the dialog's message view, so the dialog must already have been
     * shown.
     */
    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    /** The message of the dialog shown, which is then closed. */
    private fun closed(activity: AppCompatActivity): String {
        // The dialog is captured before the click, so its message can still be read after it is
        // dismissed.
        val shown = dialog(activity)
        shown.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return message(shown)
    }

    @Test
    fun resetRequestSendsTheResetMail() {
        // reached from the log-in screen's "forgot password" text
        val login = Robolectric.buildActivity(BrireVikLoginActivity::class.java).setup().get()
        // The text view works as the link; its tap starts the request screen, and that intent is
        // then used to build the screen.
        login.binding.descriptionText.performClick()
        val intent = shadowOf(login).nextStartedActivity
        assertEquals(BrireVikPasswordResetRequestActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(BrireVikPasswordResetRequestActivity::class.java, intent).setup().get()
        // The button starts disabled and is only enabled once an address is typed and the looper
        // has idled.
        assertFalse(activity.binding.submitButton.isEnabled)
        activity.binding.passwordInput.setText(mail)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.binding.submitButton.isEnabled)
        activity.binding.submitButton.performClick()
        // This only says the call finished; the kind of the server's last mail then shows which
        // mail went out.
        idleUntil { activity.viewModel.resetResult.value is Future.Success }
        assertEquals("reset", stub.server.lastMail(mail).kind())
        // closed returns the message and also dismisses the dialog, and dismissing this one
        // finishes the screen.
        assertEquals(activity.getString(R.string.im008), closed(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun resetFromTheLinkSetsTheNewPasswordThenLogsIn() {
        // The reset request is posted straight to the server, so this test starts from the mail's
        // code rather than from the request screen.
        stub.post("account/password/reset_request", """{"email":"$mail"}""")
        val intent = Intent(RuntimeEnvironment.getApplication(), BrireVikPasswordResetActivity::class.java)
            .putExtra("intent_key_mail", mail).putExtra("intent_key_auth", stub.server.lastMail(mail).authCode())
        val activity = Robolectric.buildActivity(BrireVikPasswordResetActivity::class.java, intent).setup().get()
        activity.binding.firstInput.setText("Renew3dPass")
        activity.binding.secondInput.setText("Renew3dPass")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, activity.viewModel.submitEnabled.value)
        activity.binding.submitButton.performClick()
        idleUntil { activity.viewModel.passwordResetResult.value is Future.Success }
        // The new password works for a server log-in, so the reset reached the account.
        assertEquals(true, login(mail, "Renew3dPass").getBoolean("result"))
        assertEquals(activity.getString(R.string.kohnan_pay_password_reset__result), closed(activity))
        assertTrue(activity.isFinishing)
        // After the dialog closes, the log-in screen is the next one started.
        assertEquals(BrireVikLoginActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
    }

    @Test
    fun passwordChangeReAuthenticatesThenChanges() {
        // A token is stored before the update screen is built.
        logIn()
        val activity = Robolectric.buildActivity(BrireVikPasswordUpdateActivity::class.java).setup().get()
        activity.binding.currentPasswordInput.setText("Passw0rd1")
        activity.binding.newPasswordInput.setText("Chang3dPass")
        activity.binding.confirmPasswordInput.setText("Chang3dPass")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, activity.viewModel.submitEnabled.value)
        activity.binding.submitButton.performClick()
        idleUntil { activity.viewModel.passwordChangeResult.value is Future.Success }
        // The change result alone does not show the re-check, so reAuthResult is also required to
        // hold a successful result.
        assertEquals(true, (activity.viewModel.reAuthResult.value as Future.Success).value.result)
        assertEquals(true, login(mail, "Chang3dPass").getBoolean("result"))
        assertEquals(activity.getString(R.string.kohnan_pay_password_update__result), closed(activity))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun mailChangeRequestThenConfirmFromTheLinkSavesTheNewMail() {
        val newMail = "jiro.new@example.com"
        logIn()
        // The stored address is what the screen shows as current, as the next assertion checks.
        save(PreferenceKey.KEY_MAIL_ADDRESS, mail)
        val activity = Robolectric.buildActivity(BrireVikMailAddressUpdateActivity::class.java).setup().get()
        assertEquals(mail, activity.binding.currentMailAddress.text.toString())
        activity.binding.newMailInput.setText(newMail)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.binding.submitButton.isEnabled)
        activity.binding.submitButton.performClick()
        idleUntil { activity.viewModel.mailChangeResult.value is Future.Success }
        val sent = stub.server.lastMail(newMail)
        assertEquals("mail", sent.kind())
        // This dialog is only read, not closed, and the test moves on to the main screen.
        assertEquals(activity.getString(R.string.kohnan_pay_mail_address_update__result), message(dialog(activity)))

        // the link's address and code, as Splash hands them on, make the main screen confirm the change
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("intent_key_mail", newMail).putExtra("intent_key_mail_address_update_auth", sent.authCode())
        // MainActivity built with the link's extras sends the confirmation, and the saved mail
        // becomes the new address once the server accepts the code.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        val settings = PreferencesRepositoryImpl(RuntimeEnvironment.getApplication())
        idleUntil { settings.getCachedString(PreferenceKey.KEY_MAIL_ADDRESS, null) == newMail }
        assertEquals(newMail, settings.getCachedString(PreferenceKey.KEY_MAIL_ADDRESS, null))
        // The confirmation result is held by the main view model, and the unchanged password now
        // logs in with the new address.
        assertEquals(true, (main.viewModel.mailChangeResult.value as Future.Success).value.result)
        assertEquals(true, login(newMail, "Passw0rd1").getBoolean("result"))
    }

    @Test
    fun wrongInputChangesNothing() {
        // reset request: a malformed address is refused here, an unregistered one by the server
        val request = Robolectric.buildActivity(BrireVikPasswordResetRequestActivity::class.java).setup().get()
        // The address has no domain, and the refusal shows as a dialog right after the click, with
        // no server round trip awaited.
        request.binding.passwordInput.setText("jiro@")
        shadowOf(Looper.getMainLooper()).idle()
        request.binding.submitButton.performClick()
        // The expected text is ve006 formatted with the mail-address field name.
        assertEquals(request.getString(R.string.ve006, request.getString(R.string.error_message_mail_address)), closed(request))
        request.binding.passwordInput.setText("nobody@example.com")
        shadowOf(Looper.getMainLooper()).idle()
        request.binding.submitButton.performClick()
        // An address the server does not know still ends as Future.Success; the failure is in its
        // content, shown with em107.
        idleUntil { request.viewModel.resetResult.value is Future.Success }
        assertEquals(request.getString(R.string.em107), closed(request))
        // No mail was recorded for the unknown address.
        assertEquals(null, stub.server.lastMail("nobody@example.com"))

        // reset from the link: passwords that differ are refused here, a wrong code by the server
        val intent = Intent(RuntimeEnvironment.getApplication(), BrireVikPasswordResetActivity::class.java)
            .putExtra("intent_key_mail", mail).putExtra("intent_key_auth", "00000000")
        val reset = Robolectric.buildActivity(BrireVikPasswordResetActivity::class.java, intent).setup().get()
        reset.binding.firstInput.setText("Renew3dPass")
        // The second entry differs by a trailing character, and the mismatch is caught before any
        // request.
        reset.binding.secondInput.setText("Renew3dPass2")
        shadowOf(Looper.getMainLooper()).idle()
        reset.binding.submitButton.performClick()
        assertEquals(reset.getString(R.string.ve004, reset.getString(R.string.error_message_input_password)), closed(reset))
        reset.binding.secondInput.setText("Renew3dPass")
        shadowOf(Looper.getMainLooper()).idle()
        reset.binding.submitButton.performClick()
        idleUntil { reset.viewModel.passwordResetResult.value is Future.Success }
        // With matching passwords the request reaches the server, which refuses the code given in
        // the intent with em104.
        assertEquals(reset.getString(R.string.em104), closed(reset))

        // change: a wrong current password fails the re-authentication, nothing is changed
        logIn()
        val change = Robolectric.buildActivity(BrireVikPasswordUpdateActivity::class.java).setup().get()
        change.binding.currentPasswordInput.setText("Wr0ngPass")
        change.binding.newPasswordInput.setText("Chang3dPass")
        change.binding.confirmPasswordInput.setText("Chang3dPass")
        shadowOf(Looper.getMainLooper()).idle()
        change.binding.submitButton.performClick()
        // Only the re-check result is awaited; it arrives as Future.Success even though the
        // password is wrong.
        idleUntil { change.viewModel.reAuthResult.value is Future.Success }
        shadowOf(Looper.getMainLooper()).idle()
        // A null change result shows the change call was never made after the failed re-check.
        assertEquals(null, change.viewModel.passwordChangeResult.value)
        assertEquals(true, login(mail, "Passw0rd1").getBoolean("result"))

        // mail change: the current address is refused here, one in use by another account by the server
        save(PreferenceKey.KEY_MAIL_ADDRESS, mail)
        // A second account owns this address, so the server refuses it as the new one.
        stub.server.addAccount("taken@example.com", "Passw0rd1", "09011112222")
        val update = Robolectric.buildActivity(BrireVikMailAddressUpdateActivity::class.java).setup().get()
        update.binding.newMailInput.setText(mail)
        shadowOf(Looper.getMainLooper()).idle()
        update.binding.submitButton.performClick()
        // Entering the stored current address is rejected on the screen with ve007, before any
        // request.
        assertEquals(update.getString(R.string.ve007, update.getString(R.string.error_message_mail_address)), closed(update))
        update.binding.newMailInput.setText("taken@example.com")
        shadowOf(Looper.getMainLooper()).idle()
        update.binding.submitButton.performClick()
        idleUntil { update.viewModel.mailChangeResult.value is Future.Success }
        // The server's refusal arrives as a successful call whose content shows em109.
        assertEquals(update.getString(R.string.em109), closed(update))
        // No confirmation mail went to the taken address.
        assertEquals(null, stub.server.lastMail("taken@example.com"))
    }
}
