/*
 * Runs the member-info screens under Robolectric against the StubServer rule, with the main looper
 * paused so queued work runs only when the test idles it or polls with idleUntil. Each screen is
 * built from the Intent the one before it started, so the steps must run in the order written. The
 * first test fills and saves a profile and reads it back. The second opens a member with no saved
 * profile. The third walks the register screen's validation dialogs one bad field at a time.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.memberinforegisterguidance.BrireVikMemberInfoRegisterGuidanceActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import testing.StubServer
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import testing.idleUntil

/**
 * A22 with a logged-in user at the stand-in: guidance -> register (names, kana, birthday picker, gender, phone,
 * post code, address, a genre from getUserGenreLists) -> confirm -> updateUser; then the member-info view
 * (the confirm screen without a member info, as userProfile fills it) shows what was saved, and its "edit" opens the
 * register screen filled with it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MainApplication::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BrireVikMemberInfoRegisterActivityTest {

    /**
     * Each test gets a fresh server, so accounts and saved profiles do not carry over between
     * tests.
     */
    @get:Rule val stub = StubServer()

    /**
     * Creates the account and logs in through the rule; every test calls this first because the
     * screens read and write the logged-in member's profile.
     */
    private fun loggedIn() {
        stub.server.addAccount("member@example.com", "Passw0rd1", "09011112222")
        stub.logIn("member@example.com", "Passw0rd1")
    }

    /**
     * Sets the text straight on the inner field, so no key events or input-method handling are
     * involved.
     */
    private fun CommonInputText.type(value: String) = binding.inputField.setText(value)

    @Test
    fun registerConfirmUpdateAndView() {
        loggedIn()
        // The guidance screen is a modal; its post button is reached through the data binding of
        // the content root, and its click starts the register screen.
        val guidance = Robolectric.buildActivity(BrireVikMemberInfoRegisterGuidanceActivity::class.java).setup().get()
        androidx.databinding.DataBindingUtil.findBinding<app.databinding.ModalBinding>(
            guidance.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))!!.postButton.performClick()
        val toRegister: Intent = shadowOf(guidance).nextStartedActivity
        val register = Robolectric.buildActivity(BrireVikMemberInfoRegisterActivity::class.java, toRegister).setup().get()
        val genres = register.binding.optionList
        // The genre list fills asynchronously from the server; selecting row 0 below needs all
        // five rows to be loaded first.
        idleUntil { (genres.adapter?.itemCount ?: 0) == 5 }

        register.binding.apply {
            // Each binding field gets the value that the view's assertions later read back, for
            // example cityInput holds the value returned as lastName.
            cityInput.type("山田"); emailInput.type("花子")
            streetInput.type("ヤマダ"); prefectureInput.type("ハナコ")
            houseNumberInput.type("0312345678"); phoneNumberInput.type("1500001")
            nameInput.type("東京都"); kanaInput.type("渋谷区"); birthdayInput.type("神宮前1-2-3")
            root.findViewById<android.widget.RadioButton>(R.id.select_gender_woman).performClick()
            // Clicking this field opens the date picker dialog, which only exists once the looper
            // is idled.
            phoneInput.binding.inputField.performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months start at zero, so month 0 is January, and the view later shows
            // this date as "1990.1.2".
            updateDate(1990, 0, 2)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // RecyclerView creates no view holders until it is measured and laid out, and without this
        // the view-holder lookup on the next line returns null.
        genres.measure(0, 0); genres.layout(0, 0, 1000, 2000)
        genres.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // basicInfoValid becomes true only after the text fields, the birthday, the gender and a
        // genre are all set.
        assertEquals(true, register.viewModel.basicInfoValid.value)

        register.binding.submitButton.performClick()
        val toConfirm: Intent = shadowOf(register).nextStartedActivity
        val confirm = Robolectric.buildActivity(BrireVikMemberInfoConfirmActivity::class.java, toConfirm).setup().get()
        // The policy box must be ticked before register is clicked; updateUser runs on the server,
        // and its completion shows an AlertDialog.
        confirm.binding.policyCheckButton.binding!!.checkBox.isChecked = true
        confirm.binding.registerButton.performClick()
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(confirm.isFinishing)

        // Built with no Intent, the confirm activity loads the saved profile from userProfile
        // instead of taking one passed in.
        val view = Robolectric.buildActivity(BrireVikMemberInfoConfirmActivity::class.java).setup().get()
        idleUntil { view.items.isNotEmpty() }
        view.viewModel.apply {
            assertEquals(listOf("山田", "花子", "ヤマダ", "ハナコ"), listOf(lastName.value, firstName.value, lastNameKana.value, firstNameKana.value))
            assertEquals("1990.1.2", birthdayDisplay.value)
            assertEquals("女性", genderLabel.value)
            assertEquals(listOf("0312345678", "1500001", "東京都", "渋谷区", "神宮前1-2-3"),
                listOf(tel.value, zip.value, prefecture.value, city.value, other.value))
        }
        assertEquals(listOf("DIY・工具"), view.items)
        // The name line joins the family and given names with a single space.
        assertEquals("山田 花子", view.binding.nameText.text.toString())

        // "edit" from the view opens the register screen filled with the profile
        view.binding.registerButton.performClick()
        val edit = Robolectric.buildActivity(BrireVikMemberInfoRegisterActivity::class.java, shadowOf(view).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The edit screen is prefilled from the saved profile; the birthday comes back dotted in
        // postalCode and hyphenated in birthdayText.
        assertEquals(listOf("山田", "1990.1.2", "1500001", "1990-01-02"),
            listOf(edit.binding.cityInput.getText(), edit.viewModel.postalCode.value, edit.binding.phoneNumberInput.getText(), edit.birthdayText))
    }

    /** A member who has saved no profile yet (no birthday): the member-info view shows it, and "edit" opens the register screen. */
    @Test
    fun viewAndEditWithoutProfile() {
        loggedIn()
        // A coroutine failure would reach this handler rather than fail the test, so the handler
        // records it and the test checks it afterwards.
        var crash: Throwable? = null  // what would end the app on a device (an exception in a coroutine's observer)
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crash = e }
        val view = Robolectric.buildActivity(BrireVikMemberInfoConfirmActivity::class.java).setup().get()
        // genderLabel stays null until the profile request returns, so a non-null value means
        // loading has finished.
        idleUntil { view.viewModel.genderLabel.value != null }
        assertEquals("未選択", view.viewModel.genderLabel.value)
        assertEquals(null, crash)
        view.binding.registerButton.performClick()
        val edit = Robolectric.buildActivity(BrireVikMemberInfoRegisterActivity::class.java, shadowOf(view).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // With no saved profile, the edit screen starts with an empty post code instead of
        // failing.
        assertEquals("", edit.viewModel.postalCode.value)
    }

    /** The register screen's checks on "confirm" and on the address lookup: each bad field shows its message, nothing opens. */
    @Test
    fun inputRules() {
        loggedIn()
        val register = Robolectric.buildActivity(BrireVikMemberInfoRegisterActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val b = register.binding
        // Formats a string resource with its arguments, so each expected message is built the same
        // way the screen builds it.
        fun s(id: Int, vararg args: Any) = register.getString(id, *args)
        // Clicks, reads the newest dialog's message, then dismisses it; no activity may start, so
        // a failed check must block navigation.
        fun shown(click: android.view.View, expected: String) {
            click.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(expected, dialog.findViewById<android.widget.TextView>(android.R.id.message).text.toString())
            dialog.dismiss()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(null, shadowOf(register).nextStartedActivity)
        }
        // A full set of valid entries, so that each check below fails on exactly one field.
        val valid = listOf(b.cityInput to "山田", b.emailInput to "花子", b.streetInput to "ヤマダ", b.prefectureInput to "ハナコ",
            b.phoneNumberInput to "1500001", b.nameInput to "東京都", b.kanaInput to "渋谷区", b.birthdayInput to "神宮前1-2-3",
            b.houseNumberInput to "0312345678")
        // Refills every field each time and swaps in the bad value only for the field given by
        // identity, which undoes the previous case's bad value.
        fun fill(input: CommonInputText, value: String) = valid.forEach { (i, v) -> i.type(if (i === input) value else v) }

        // The 19 characters plus the two-character family name make 21, one over the combined
        // limit of 20.
        fill(b.emailInput, "あ".repeat(19))  // family + given name over 20
        shown(b.submitButton, s(R.string.ve003, s(R.string.error_message_name),
            s(R.string.error_message_total, 20)))
        fill(b.prefectureInput, "はなこ")      // kana not katakana
        shown(b.submitButton, s(R.string.ve001, s(R.string.error_message_name_kana),
            s(R.string.error_message_zenkaku_kana)))
        fill(b.phoneNumberInput, "150000")    // post code not 7 digits
        val postCode = s(R.string.ve002, s(R.string.error_message_post_code), 7)
        shown(b.submitButton, postCode)
        // The address lookup through radioLayout runs the same seven-digit check on the post code.
        shown(b.radioLayout, postCode)        // address lookup too
        fill(b.nameInput, "東".repeat(11))    // prefecture over 10
        shown(b.submitButton, s(R.string.ve003, s(R.string.error_message_prefecture), "10"))
        // 25 digits is one over the limit of 24.
        fill(b.houseNumberInput, "0".repeat(25)) // phone over 24
        shown(b.submitButton, s(R.string.ve003, s(R.string.error_message_phone_number), "24"))
        fill(b.phoneNumberInput, "")
        shown(b.radioLayout, s(R.string.error_message_postcode_not_input))
    }
}
