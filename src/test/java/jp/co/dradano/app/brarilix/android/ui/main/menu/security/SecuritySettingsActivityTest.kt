package jp.co.dradano.app.brarilix.android.ui.main.menu.security

import android.app.Activity
import android.content.Intent
import app.preference.PreferenceKey
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.SecuritySettingsBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.idleUntil

/** A26: the passcode is set through the passcode screen and the biometrics switch is saved [L]. */
@RunWith(RobolectricTestRunner::class)
class SecuritySettingsActivityTest {

    @Test
    fun passcodeOnAndBiometricsSwitchSaved() {
        val activity = Robolectric.buildActivity(SecuritySettingsActivity::class.java).setup().get()
        val store = activity.useCase.storage
        val content = activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)
        val binding = checkNotNull(DataBindingUtil.getBinding<SecuritySettingsBinding>(content))

        binding.pinSwitch.performClick()
        val passcodeScreen = shadowOf(activity).nextStartedActivity
        assertEquals(PasscodeSettingsActivity::class.java.name, passcodeScreen.component?.className)
        shadowOf(activity).receiveResult(passcodeScreen, Activity.RESULT_OK,
            Intent().putExtra(PasscodeSettingsActivity.KEY_RESULT_PASSCODE, "1234"))
        idleUntil { store.getBoolean(PreferenceKey.USE_PASSCODE) }
        assertTrue(store.getBoolean(PreferenceKey.USE_PASSCODE))
        assertTrue(store.isValid("1234"))

        binding.fingerprintSwitch.isChecked = true
        idleUntil { store.getBoolean(PreferenceKey.USE_BIOMETRICS) }
        assertTrue(activity.useCase.isBiometricsEnabled())
    }
}
