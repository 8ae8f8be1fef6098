package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import app.databinding.BrireVikAccountRegisterBinding
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import app.brirevik.accountregister.InjectableActivity
import app.ui.util.sendEvent
import app.ui.util.showDialog
import jp.co.dradano.app.brarilix.android.R

class BrireVikAccountRegisterActivity : InjectableActivity() {

    private val viewModel: BrireVikAccountRegisterViewModel by viewModels()
    private val binding: BrireVikAccountRegisterBinding by lazy {
        BrireVikAccountRegisterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel.observeFuture(this)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        val mailAddress = intent.getStringExtra("intent_key_mail")
        val authToken = intent.getStringExtra("intent_key_auth")

        if (!mailAddress.isNullOrEmpty()) {
            binding.passwordInput.setText(mailAddress)
        } else {
            showErrorAndFinish(getString(R.string.error_message_error), getString(R.string.em001))
        }

        if (authToken.isNullOrEmpty()) {
            showErrorAndFinish(getString(R.string.error_message_error), getString(R.string.em001))
        }

        binding.toolbar.setOnReturnListener {
            finish()
        }

        binding.usePlasticCardSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.usePlasticCard.value = checked
            viewModel.updateSubmitState()
        }

        binding.passwordConfirmInput.setTextWatcher { isValid ->
            viewModel.passwordValid.value = isValid
            viewModel.updateSubmitState()
        }

        binding.cardNumberInput.setTextWatcher { isValid ->
            viewModel.cardNumberValid.value = isValid
            viewModel.updateSubmitState()
        }

        binding.mailAddressInput.setTextWatcher { isValid ->
            viewModel.pinNumberValid.value = isValid
            viewModel.updateSubmitState()
        }

        binding.pinNumberInput.setTextWatcher { isValid ->
            viewModel.pinNumberValid.value = isValid
            viewModel.updateSubmitState()
        }

        binding.policyCheckButton.apply {
            setOnChildClickListener(R.id.term) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.termsUrl))))
            }
            setOnCheckedChangeListener { _, checked ->
                viewModel.policyChecked.value = checked
                viewModel.updateSubmitState()
            }
        }

        binding.termCheckButton.apply {
            setOnChildClickListener(R.id.policy) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.privacyUrl))))
            }
            setOnCheckedChangeListener { _, checked ->
                viewModel.termChecked.value = checked
                viewModel.updateSubmitState()
            }
        }

        binding.registerButton.setOnClickListener {
            viewModel.mailAddress = mailAddress
            viewModel.signUpUseCase.accountRegister(
                viewModel.accountRegisterResult,
                mailAddress,
                authToken,
                binding.passwordConfirmInput.getText(),
                binding.cardNumberInput.getText(),
                binding.pinNumberInput.getText(),
                binding.usePlasticCardSwitch.isChecked
            )
        }

        viewModel.wafError.observe(this, ::hideKeyboard)
        viewModel.accountRegisterResult.observe(this) { future ->
            future.transform { accountRegister ->
                if (accountRegister.result == true) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    showErrorWithCallback(getString(R.string.em014))
                }
            }
        }

        sendEvent(AnalyticsEvent.EMAILREGISTER_SCREEN)
    }

    private fun showErrorWithCallback(message: String, onClick: (() -> Unit)? = null) {
        AlertDialogFragment.DialogBuilder().apply {
            this.message = message
            setPositiveButton(R.string.common_close) { _, _ -> onClick?.invoke() }
            cancelable = false
        }.show().showDialog(supportFragmentManager, "signup")
    }

    private fun showErrorAndFinish(title: String, message: String) {
        AlertDialogFragment.DialogBuilder().apply {
            this.title = title
            this.message = message
            setPositiveButton(R.string.common_close) { _, _ -> finish() }
            cancelable = false
        }.show().showDialog(supportFragmentManager, "signup")
    }
}
