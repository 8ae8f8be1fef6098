/*
 * Drives the passcode dialog end to end with a paused main looper. The test seeds preferences,
 * builds MainActivity, selects the Pay tab and passes codes through enter, which types into the
 * six boxes and submits. The main looper is idled after each UI step, because in PAUSED mode
 * posted work runs only when the test lets it. Assertions read the view model's pendingAction and
 * the fragment managers to tell whether the tab switched and the dialog closed.
 */
package app.ui

import android.os.Looper
import android.view.inputmethod.EditorInfo
import app.main.TabKind
import app.preference.PreferenceKey
import app.preference.PreferencesRepositoryImpl
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration
import testing.StubServer

/**
 * A11: with a passcode set and its 15-minute window passed, choosing the Pay tab asks for the passcode; a wrong
 * one is refused, the right one (checked against the stored hash) opens the tab and starts a new window.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class DialogFactoryTest {

    @get:Rule val stub = StubServer()

    /**
     * Puts one character of passcode into each of the six boxes in order, so passcode needs at
     * least six characters or substring throws; "654321" puts "6" in the first box and "1" in the
     * sixth.
     */
    private fun enter(dialog: DialogFactory, passcode: String) {
        val view = dialog.requireBinding().passcodeView.binding
        listOf(view.passcode1, view.passcode2, view.passcode3, view.passcode4, view.passcode5, view.passcode6)
            .forEachIndexed { i, box -> box.passcodeBox.setText(passcode.substring(i, i + 1)) }
        // The DONE action on the sixth box submits the code, so all six boxes are filled before it
        // fires.
        view.passcode6.passcodeBox.onEditorAction(EditorInfo.IME_ACTION_DONE)
        // Advances the paused looper's clock by 400 ms and runs whatever falls due, so work the
        // dialog posts with a delay of up to that length finishes before the caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
    }

    @Test
    fun payTabAsksForThePasscode() {
        stub.server.addAccount("lock@example.com", "Passw0rd1", "09011115555")
        stub.logIn("lock@example.com", "Passw0rd1")
        val preferences = PreferencesRepositoryImpl(RuntimeEnvironment.getApplication())
        runBlocking {
            // This is the code that the second entry below must match, and USE_PASSCODE turns the
            // check on.
            preferences.putString("123456", PreferenceKey.APP_PASSCODE)
            preferences.putBoolean(true, PreferenceKey.USE_PASSCODE)
            preferences.putLong(System.currentTimeMillis() - 16 * 60 * 1000L)
        }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.binding.bottomTabs.getTab(TabKind.KOHNAN_PAY.ordinal)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag(DialogFactory.TAG) as DialogFactory
        // While the dialog is showing, the tab change is held back, so pendingAction still names
        // HOME.
        assertEquals(TabKind.HOME, activity.viewModel.pendingAction.value)

        enter(dialog, "654321")
        // After a wrong code, the fragment tagged "app_auth" is still attached and the tab stays
        // HOME.
        assertNotNull(dialog.parentFragmentManager.findFragmentByTag("app_auth"))
        assertEquals(TabKind.HOME, activity.viewModel.pendingAction.value)

        enter(dialog, "123456")
        assertEquals(TabKind.KOHNAN_PAY, activity.viewModel.pendingAction.value)
        assertNull(activity.supportFragmentManager.findFragmentByTag(DialogFactory.TAG))

        // within the new window the tab opens without asking
        val start = System.currentTimeMillis()
        while (System.currentTimeMillis() - start < 5_000 && activity.viewModel.canChangeMail()) Thread.sleep(20)
        activity.binding.bottomTabs.getTab(TabKind.HOME.ordinal)!!.select()
        activity.binding.bottomTabs.getTab(TabKind.KOHNAN_PAY.ordinal)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        // Selecting HOME and then Pay again inside the new window shows no dialog and switches
        // directly.
        assertNull(activity.supportFragmentManager.findFragmentByTag(DialogFactory.TAG))
        assertEquals(TabKind.KOHNAN_PAY, activity.viewModel.pendingAction.value)
    }
}
