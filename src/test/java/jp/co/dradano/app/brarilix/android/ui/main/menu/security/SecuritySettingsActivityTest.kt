/*
 * Drives the security settings screen against its use case's storage. Turning on the passcode
 * switch starts the passcode screen, whose result carries the new passcode back. Turning on the
 * biometrics switch saves its flag. Each reopened screen must show the saved switch states, and
 * opening it must not show a toast.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.security

import android.app.Activity
import android.content.Intent
import app.preference.PreferenceKey
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding.SecuritySettingsBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.idleUntil

/**
 * A26: the passcode is set through the passcode screen (its prompt names its 6 digits) and the biometrics switch is
 * saved [L]; the screen reopened shows the switches as saved, and opening it saves and toasts nothing.
 */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingsActivityTest {

    /**
     * Builds a fresh settings activity and returns it with its data binding, taken from the
     * content root.
     */
    private fun open(): Pair<SecuritySettingsActivity, SecuritySettingsBinding> {
        val activity = Robolectric.buildActivity(SecuritySettingsActivity::class.java).setup().get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        return activity to checkNotNull(DataBindingUtil.getBinding<SecuritySettingsBinding>(content))
    }

    @Test
    fun passcodeOnAndBiometricsSwitchSaved() {
        val (activity, binding) = open()
        val store = activity.useCase.storage

        // The passcode switch does not save anything itself; it starts the passcode screen and
        // waits for that screen's result.
        binding.pinSwitch.performClick()
        val passcodeScreen = shadowOf(activity).nextStartedActivity
        assertEquals(PasscodeSettingsActivity::class.java.name, passcodeScreen.component?.className)
        val prompt = Robolectric.buildActivity(PasscodeSettingsActivity::class.java, passcodeScreen).setup().get()
        // The prompt title names the passcode length; the test only checks that the digit 6
        // appears in it.
        assertTrue(prompt.findViewById<TextView>(jp.co.dradano.app.brarilix.android.R.id.title_text).text.contains("6"))
        // Delivers the result the passcode screen would return: RESULT_OK with "123456", which the
        // settings screen then saves.
        shadowOf(activity).receiveResult(passcodeScreen, Activity.RESULT_OK,
            Intent().putExtra(PasscodeSettingsActivity.KEY_RESULT_PASSCODE, "123456"))
        idleUntil { store.getBoolean(PreferenceKey.USE_PASSCODE) }
        assertTrue(store.getBoolean(PreferenceKey.USE_PASSCODE))
        // isValid compares a candidate with the stored passcode, so this shows the passcode itself
        // was saved and not only the flag.
        assertTrue(store.isValid("123456"))
        idleUntil { activity.viewModel.passcodeEnabled.value == true }
        assertEquals(true, activity.viewModel.passcodeEnabled.value)

        // The toast count is taken before opening, so a toast shown during loading would make the
        // counts differ.
        var toasts = ShadowToast.shownToastCount()
        val (_, passcodeOnly) = open()
        idleUntil { passcodeOnly.pinSwitch.isChecked }
        // With only a passcode saved, the pin switch is on and enabled and the biometrics switch
        // is off.
        assertTrue(passcodeOnly.pinSwitch.isChecked && passcodeOnly.pinSwitch.isEnabled && !passcodeOnly.fingerprintSwitch.isChecked)
        assertFalse(store.getBoolean(PreferenceKey.USE_BIOMETRICS))
        assertEquals(toasts, ShadowToast.shownToastCount())

        // The biometrics switch on the first screen saves its flag directly; no other screen is
        // started.
        binding.fingerprintSwitch.performClick()
        idleUntil { store.getBoolean(PreferenceKey.USE_BIOMETRICS) }
        assertTrue(activity.useCase.isBiometricsEnabled())

        toasts = ShadowToast.shownToastCount()
        val (_, both) = open()
        idleUntil { both.fingerprintSwitch.isChecked }
        assertTrue(both.pinSwitch.isChecked && both.fingerprintSwitch.isChecked)
        assertEquals(toasts, ShadowToast.shownToastCount())
    }
}
