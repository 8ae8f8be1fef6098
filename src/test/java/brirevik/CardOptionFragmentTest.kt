/*
 * Checks the Pay screen through its view model and binding. loggedIn registers an account with a
 * balance and logs it in through the test rule, and payTab builds MainActivity and asks the view
 * model for the Pay tab. Each test then polls with idleUntil until the asynchronously filled
 * LiveData values arrive before it asserts. The top-up test walks the confirmation dialog twice
 * and reads each started intent from the activity's queue, so both answers are checked in order
 * against the same fragment.
 */
package brirevik

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.main.TabKind
import app.preference.PreferenceKey
import app.preference.PreferencesRepositoryImpl
import injection.fragment.ChargeDialogFragment
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowDialog
import testing.idleUntil
import testing.StubServer

/**
 * A7 and A8 from the main screen with a logged-in user (the stand-in's account, its token saved through the
 * app's preference store as login does): the Pay tab shows the card number's barcode, the balance breakdown and
 * the rank from the API, the enlarged barcode, and the online top-up confirmation with its two answers.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CardOptionFragmentTest {

    @get:Rule val stub = StubServer()

    /** A logged-in member with [yen] on the card; returns the card number. */
    private fun loggedIn(yen: Int): String {
        // addAccount returns the card number, which later assertions compare with the bound number
        // and the clipboard contents.
        val card = stub.server.addAccount("pay@example.com", "Passw0rd1", "09011112222")
        stub.server.charge("pay@example.com", yen)
        stub.logIn("pay@example.com", "Passw0rd1")
        return card
    }

    private fun payTab(): Pair<MainActivity, CardOptionFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Sets the pending tab directly instead of tapping the bottom bar, then waits until a
        // CardOptionFragment is attached; single() fails if more than one is attached.
        activity.viewModel.setPendingAction(TabKind.KOHNAN_PAY)
        idleUntil { activity.supportFragmentManager.fragments.any { it is CardOptionFragment } }
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<CardOptionFragment>().single()
    }

    @Test
    fun payTabShowsCardAndBalance() {
        val card = loggedIn(12_000)
        val (_, fragment) = payTab()
        val viewModel = fragment.viewModel
        // Balance and card number arrive separately and asynchronously, so the test waits for both
        // before it reads formState.
        idleUntil { viewModel.formState.value?.currentBalance != null && viewModel.cardNumberInput.value != null }

        assertEquals(card, viewModel.cardNumberInput.value)
        assertEquals(card, viewModel.cardNumberChange.value?.cardNumber)
        assertEquals(View.VISIBLE, fragment.binding.barcodeBinding.leadingIcon.visibility)
        val state = viewModel.formState.value!!
        assertEquals(12_000, state.currentBalance)
        // After one charge of 12,000, the last entry carries that amount and the previous entry is
        // 0.
        assertEquals(12_000, state.last?.amount)
        assertEquals(0, state.previous?.amount)
        assertEquals(2025, state.next?.date?.get(java.util.Calendar.YEAR))
        assertEquals(3, viewModel.detail.value?.rank)
        assertEquals("ゴールド", viewModel.detail.value?.name)
        // the header binds the card number and rank
        fragment.binding.executePendingBindings()
        // The title shows the number in groups of four, so "6000000000009999" becomes "6000 0000
        // 0000 9999"; trim removes any padding around the bound text.
        assertEquals(card.chunked(4).joinToString(" "), fragment.binding.barcodeBinding.titleText.text.trim())
        assertEquals("ゴールド", fragment.binding.barcodeBinding.dateText.text.toString())

        // enlarged barcode
        fragment.binding.barcodeBinding.leadingIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The enlarged barcode is a dialog fragment hosted in the fragment's child manager, not in
        // the activity's manager.
        assertNotNull(fragment.childFragmentManager.findFragmentByTag(ChargeDialogFragment.TAG))
    }

    @Test
    fun unknownTokenFallsBackToTheStoredCard() {
        // Seeds a token that the server never issued, plus a stored card number and PIN, without
        // logging in, so the screen has to fall back to the stored card.
        runBlocking {
            val preferences = PreferencesRepositoryImpl(RuntimeEnvironment.getApplication())
            preferences.putString("logged-out-token", PreferenceKey.KEY_ACCESS_TOKEN)
            preferences.putString("6000000000009999", PreferenceKey.CARD_NUMBER)
            preferences.putString("123456", PreferenceKey.PIN_CODE)
        }
        val (activity, fragment) = payTab()
        idleUntil { fragment.viewModel.cardNumberInput.value != null }
        assertEquals("6000000000009999", fragment.viewModel.cardNumberInput.value)
        // The fallback also posts the em101 string as the notice.
        assertEquals(activity.getString(jp.co.dradano.app.brarilix.android.R.string.em101), fragment.viewModel.noticeMutable.value)
    }

    @Test
    fun onlineChargeConfirmation() {
        val card = loggedIn(500)
        val (activity, fragment) = payTab()
        idleUntil { fragment.viewModel.cardNumberInput.value != null }
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

        // "yes": the charge page opens, nothing copied
        fragment.binding.balanceBinding.headerLayout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // nextStartedActivity removes the intent it returns, so the read after the second answer
        // sees only the new intent.
        var started: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        assertEquals("https://www.store.example/pay/charge/", started.dataString)
        // The clipboard is empty here because the "yes" path runs first, before the "no" path
        // copies anything.
        assertTrue(clipboard.primaryClip == null)

        // "no": the card number is copied, then the charge page opens
        fragment.binding.balanceBinding.headerLayout.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        started = shadowOf(activity).nextStartedActivity
        assertEquals("https://www.store.example/pay/charge/", started.dataString)
        // The "no" answer puts the card number into the clipboard's first item and then opens the
        // same charge page.
        assertEquals(card, clipboard.primaryClip?.getItemAt(0)?.text.toString())
    }
}
