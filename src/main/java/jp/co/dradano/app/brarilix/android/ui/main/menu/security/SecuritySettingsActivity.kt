/*
 * Security settings screen with a passcode switch and a biometrics switch. Turning the passcode
 * on, or tapping the passcode row, starts PasscodeSettingsActivity. A returned passcode is saved
 * through AuthStatusScope, and passcodeEnabledData is then set to true, which checks the switch
 * and makes the view model re-read its state. Turning the passcode off goes through a confirmation
 * dialog whose outcome arrives on passcodeConfirmed. onResume re-reads the stored passcode state
 * and whether the device has a secure lock screen.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.security

import android.app.KeyguardManager
import android.content.Intent
import android.os.Bundle
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import com.google.android.material.switchmaterial.SwitchMaterial

import javax.inject.Inject

import app.event.AnalyticsEvent

import app.ui.DialogFactory

import app.usecase.AuthStatusScope

import app.ui.util.sendEventFromActivity

import jp.co.dradano.app.brarilix.android.R


import screens.BaseLockActivity

import app.databinding.SecuritySettingsBinding

class SecuritySettingsActivity : BaseLockActivity() {

    @Inject
    lateinit var useCase: AuthStatusScope

    private val binding by lazy {
        SecuritySettingsBinding.inflate(layoutInflater)
    }

    val viewModel by viewModels<SecuritySettingsViewModel>()

    /**
     * Drives the passcode switch. Its observer also makes the view model re-read the stored
     * passcode state.
     */
    val passcodeEnabledData = MutableLiveData<Boolean>()
    private val lockEnabledData = MutableLiveData<Boolean>()
    /**
     * Handed to the confirmation dialog. Its observer treats true as confirmed removal.
     */
    private val passcodeConfirmed = MutableLiveData<Boolean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.observeFuture(this)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.toolbar.setOnReturnListener {
            finish()
        }
        binding.pinSwitch.apply {
            // A null value counts as off, for example before the value posted in the view model's
            // init has arrived.
            isChecked = viewModel.passcodeEnabled.value ?: false
            // A click listener fires only on user taps, so setting isChecked from observers never
            // starts the passcode screen or the dialog.
            setOnClickListener { switchView ->
                if (switchView is SwitchMaterial) {
                    // By the time the click listener runs, isChecked already holds the new state.
                    if (switchView.isChecked) {
                        activityLauncher.launch(Intent(this@SecuritySettingsActivity, PasscodeSettingsActivity::class.java))
                    } else {
                        // 解除はパスコード(または生体認証)の確認ダイアログを経る
                        DialogFactory.show(supportFragmentManager, passcodeConfirmed)
                    }
                }
            }
        }
        binding.pinLayout.setOnClickListener {
            val intent = Intent(
                this@SecuritySettingsActivity,
                PasscodeSettingsActivity::class.java
            )
            activityLauncher.launch(intent)
        }
        // 利用者の操作でだけ保存する(画面を開いたときのバインディングでは保存しない)
        binding.fingerprintSwitch.setOnClickListener {
            // Like the passcode switch, this reads the state after the tap has toggled it.
            val isChecked = binding.fingerprintSwitch.isChecked
            useCase.launch { useCase.saveUseBiometrics(isChecked) }
            // The toast text depends on whether biometrics were just turned on or off.
            Toast.makeText(this, if (isChecked) R.string.auth_popup_text else R.string.lock_popup_text, Toast.LENGTH_SHORT).show()
        }
        passcodeEnabledData.observe(this) { enabled ->
            binding.pinSwitch.isChecked = enabled
            viewModel.refreshPasscodeState()
        }
        passcodeConfirmed.observe(this) { confirmed ->
            if (confirmed) viewModel.clearPasscode()
            // Confirmed (true) clears the passcode and unchecks the switch. Cancelled (false)
            // posts true, which restores the switch to checked.
            passcodeEnabledData.postValue(!confirmed)
        }
        lockEnabledData.observe(this) { enabled ->
            viewModel.mutableLockEnabled.value = enabled
        }
        // Makes sure the screen analytics event is sent once per activity instance, on the first
        // non-null passcode state.
        var screenEventSent = false
        viewModel.passcodeEnabled.observe(this) { enabled ->
            if (enabled == null || screenEventSent) return@observe
            screenEventSent = true
            sendEventFromActivity(
                if (enabled == true) AnalyticsEvent.SECURITY_SCREEN else AnalyticsEvent.NOTSET_SECURITY_SCREEN
            )
        }
    }

    /**
     * Registered as a property initializer, so registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                // Both result codes are handled the same way. Saving happens only when the
                // returned intent carries KEY_RESULT_PASSCODE, so a back press with no data saves
                // nothing.
                RESULT_OK, RESULT_CANCELED -> {
                    result.data?.getStringExtra(PasscodeSettingsActivity.KEY_RESULT_PASSCODE)
                        ?.let { passcode ->
                            useCase.launch(Dispatchers.Main) {
                                useCase.savePasscode(passcode, MutableLiveData())
                                // Posted after the save call inside the same coroutine, so the
                                // switch turns on only after that call has run.
                                passcodeEnabledData.postValue(true)
                            }
                            // The toast is shown at once, without waiting for the coroutine.
                            Toast.makeText(this, R.string.pin_popup_text, Toast.LENGTH_SHORT).show()
                        }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        viewModel.refreshPasscodeState()
        // isDeviceSecure reports whether the device has a PIN, pattern, password or SIM lock set.
        viewModel.mutableLockEnabled.value = getSystemService(KeyguardManager::class.java).isDeviceSecure
    }

    companion object {
        const val NO_RESULT_CODE = 0
    }
}
