/*
 * Drives the card-merge screen end to end with a logged-in account. A first attempt with a
 * too-short card number is rejected by the view model, which selects the card-number field. Then a
 * valid number with the terms box ticked is sent and succeeds. Each rejection or result appears as
 * an AlertDialogFragment, which closeDialog dismisses through its positive button, and the merged
 * balance is read back from the server with the account's token.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia

import android.content.DialogInterface
import android.os.Looper
import app.dialog.AlertDialogFragment
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.data.model.Future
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

/** A10: a plastic card's number, PIN and the terms merge its balance into the app's card [API mergeCard]. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BrireVikObviLiaActivityTest {

    @get:Rule val stub = StubServer()

    /**
     * Idles the main looper first so the dialog fragment is attached, then expects exactly one
     * AlertDialogFragment (single() throws on none or several), clicks its positive button, and
     * idles again so the button's handling runs.
     */
    private fun closeDialog(activity: BrireVikObviLiaActivity) {
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        (dialog.dialog as androidx.appcompat.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun mergeMovesThePlasticCardsBalance() {
        stub.server.addAccount("merge@example.com", "Passw0rd1", "09011114444")
        val token = stub.logIn("merge@example.com", "Passw0rd1")

        val activity = Robolectric.buildActivity(BrireVikObviLiaActivity::class.java).setup().get()
        val binding = activity.binding
        // a short number is refused before any request
        binding.cardNumberInput.setText("12345678")
        binding.pinNumberInput.setText("000005")
        binding.mergeButton.performClick()
        // This is asserted without idling, so the refusal happens within the click itself.
        assertEquals(BrireVikObviLiaViewModel.MergeField.CARD_NUMBER, activity.viewModel.selectedField.value)
        closeDialog(activity)

        binding.cardNumberInput.setText("1234567812340005")
        // canMerge is read only after the terms box is checked and the looper idled, so the
        // enabled state follows the checkbox as well as the inputs.
        binding.termsCheckButton.binding!!.checkBox.isChecked = true
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, activity.viewModel.canMerge.value)
        binding.mergeButton.performClick()
        // Future.Success only says the call returned; the result flag inside its value is checked
        // separately on the next line.
        idleUntil { activity.viewModel.mergeResult.value is Future.Success }
        assertEquals(true, (activity.viewModel.mergeResult.value as Future.Success).value.result)

        // the card's balance holds the plastic card's 600 yen; closing the success dialog ends the screen
        assertEquals(600, stub.post("card/balance", """{"token":"$token"}""").getJSONObject("value").getInt("balanceTotal"))
        // This is the success dialog, and closing it is what finishes the activity, as checked
        // next.
        closeDialog(activity)
        assertTrue(activity.isFinishing)
    }
}
