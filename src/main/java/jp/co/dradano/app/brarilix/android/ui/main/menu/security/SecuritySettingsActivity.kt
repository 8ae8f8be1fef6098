package jp.co.dradano.app.brarilix.android.ui.main.menu.security

import android.content.Intent
import android.os.Bundle

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData

import com.google.android.material.switchmaterial.SwitchMaterial

import javax.inject.Inject

import app.event.AnalyticsEvent

import device.isDeviceLockEnabled

import app.usecase.AuthStatusScope

import app.ui.util.sendEventFromActivity

import jp.co.dradano.app.brarilix.android.R

import app.preference.PreferenceKey

import screens.BaseLockActivity

import app.databinding.SecuritySettingsBinding

class SecuritySettingsActivity : BaseLockActivity() {

    @Inject
    lateinit var useCase: AuthStatusScope

    private val binding by lazy {
        SecuritySettingsBinding.inflate(layoutInflater)
    }

    val viewModel by viewModels<SecuritySettingsViewModel>()

    val passcodeEnabledData = MutableLiveData<Boolean>()
    private val lockEnabledData = MutableLiveData<Boolean>()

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
            isChecked = viewModel.passcodeEnabled.value ?: false
            setOnClickListener { switchView ->
                if (switchView is SwitchMaterial) {
                    val intent = if (switchView.isChecked) {
                        Intent(this@SecuritySettingsActivity, PasscodeSettingsActivity::class.java)
                    } else {
                        Intent(
                            this@SecuritySettingsActivity,
                            PasscodeConfirmationActivity::class.java
                        ).apply {
                            putExtra(
                                PasscodeConfirmationActivity.KEY_CONFIRM_PURPOSE,
                                PasscodeConfirmationActivity.KEY_CONFIRM_FOR_DISABLED
                            )
                        }
                    }
                    activityLauncher.launch(intent)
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
        binding.fingerprintSwitch.setOnCheckedChangeListener { _, isChecked ->
            useCase.saveBiometricsEnabled(isChecked)
            showToast(if (isChecked) R.string.auth_popup_text else R.string.lock_popup_text)
        }
        passcodeEnabledData.observe(this) { enabled ->
            binding.pinSwitch.isChecked = enabled
            viewModel.refreshPasscodeState()
        }
        lockEnabledData.observe(this) { enabled ->
            viewModel.mutableLockEnabled.value = enabled
        }
        sendEventFromActivity(
            if (viewModel.passcodeEnabled.value == true) AnalyticsEvent.SECURITY_SCREEN else AnalyticsEvent.NOTSET_SECURITY_SCREEN
        )
    }

    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            when (result.resultCode) {
                RESULT_OK, RESULT_CANCELED -> {
                    result.data?.getStringExtra(PasscodeConfirmationActivity.KEY_RESULT_PASSCODE)
                        ?.let { passcode ->
                            if (passcode == useCase.storage[PreferenceKey.APP_PASSCODE]) {
                                passcodeEnabledData.postValue(false)
                            }
                        } ?: kotlin.run {
                        result.data?.getStringExtra(PasscodeSettingsActivity.KEY_RESULT_PASSCODE)
                            ?.let { passcode ->
                                passcodeEnabledData.postValue(true)
                                useCase.savePasscode(passcode)
                                showToast(R.string.pin_popup_text)
                            }
                    }
                }
            }
        }

    override fun onResume() {
        super.onResume()
        viewModel.refreshPasscodeState()
        viewModel.mutableLockEnabled.value = isDeviceLockEnabled
    }

    companion object {
        const val NO_RESULT_CODE = 0
    }
}
