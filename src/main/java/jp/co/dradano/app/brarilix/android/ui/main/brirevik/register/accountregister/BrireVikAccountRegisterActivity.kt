/*
 * Runs the account registration screen: it reads the mail address and auth token from the starting
 * intent, binds the view model to the layout, and wires each input, switch and check button into
 * view model flags that decide whether submit is enabled. Pressing register stores the mail
 * address on the view model and hands the form values to the sign-up use case.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.databinding.BrireVikAccountRegisterBinding
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import app.brirevik.accountregister.InjectableActivity
import app.alnovan.ViewClickHandler
import app.brirevik.accountregister.FirstInputWatcher
import app.brirevik.accountregister.FourthInputWatcher
import app.brirevik.accountregister.HideKeyboardAction
import app.brirevik.accountregister.RegisterResultHandler
import app.brirevik.accountregister.SecondInputWatcher
import app.brirevik.accountregister.ThirdInputWatcher
import app.ui.handlers.ClickHandler
import app.ui.util.UiUtils
import app.ui.util.sendEventFromActivity
import jp.co.dradano.app.brarilix.android.R

class BrireVikAccountRegisterActivity : InjectableActivity() {

    val viewModel: BrireVikAccountRegisterViewModel by viewModels()
    /**
     * Created lazily on first use in onCreate, because layoutInflater needs the activity attached
     * to its context, which it is not while fields initialize.
     */
    val binding: BrireVikAccountRegisterBinding by lazy {
        BrireVikAccountRegisterBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Adds the view model's own observer on the registration result; the screen's
        // RegisterResultHandler is added separately below.
        viewModel.observeFuture(this)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        val mailAddress = intent.getStringExtra("intent_key_mail")
        val authToken = intent.getStringExtra("intent_key_auth")

        // A missing mail address or token shows a non-cancelable error dialog, but the setup below
        // still runs; the activity finishes only when the dialog's close button is pressed.
        if (!mailAddress.isNullOrEmpty()) {
            binding.mailAddressInput.setText(mailAddress)
        } else {
            showErrorAndFinish(getString(R.string.error_message_error), getString(R.string.em001))
        }

        if (authToken.isNullOrEmpty()) {
            showErrorAndFinish(getString(R.string.error_message_error), getString(R.string.em001))
        }

        binding.toolbar.setOnReturnListener {
            finish()
        }

        // The switch decides whether card number and PIN count toward enabling submit, so the
        // state is recomputed on every toggle.
        binding.usePlasticCardSwitch.setOnCheckedChangeListener { _, checked ->
            viewModel.usePlasticCardEnabled.value = checked
            viewModel.updateSubmitState()
        }

        binding.passwordInput.addTextWatcher(FirstInputWatcher(this))

        binding.passwordConfirmInput.addTextWatcher(SecondInputWatcher(this))

        binding.cardNumberInput.addTextWatcher(ThirdInputWatcher(this))

        binding.pinNumberInput.addTextWatcher(FourthInputWatcher(this))

        // Both check buttons mirror their state into the view model, and submit stays disabled
        // until both are checked.
        binding.policyCheckButton.apply {
            setOnChildClickListener<View>(R.id.term, ViewClickHandler(this@BrireVikAccountRegisterActivity, 3))
            setOnCheckedChangeListener { _, checked ->
                viewModel.policyChecked.value = checked
                viewModel.updateSubmitState()
            }
        }

        binding.termCheckButton.apply {
            setOnChildClickListener<View>(R.id.policy, ClickHandler(this@BrireVikAccountRegisterActivity, 5))
            setOnCheckedChangeListener { _, checked ->
                viewModel.termChecked.value = checked
                viewModel.updateSubmitState()
            }
        }

        binding.registerButton.setOnClickListener {
            // Stored before the request so AccountRegisterResultHandler can read it when a
            // successful result arrives.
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

        viewModel.wafError.observe(this, HideKeyboardAction(this))
        viewModel.accountRegisterResult.observe(this, RegisterResultHandler(this))

        sendEventFromActivity(AnalyticsEvent.EMAILREGISTER_SCREEN)
    }

    /**
     * The dialog cannot be cancelled, so the optional callback runs only from the close button; it
     * shares the "signup" tag with showErrorAndFinish.
     */
    fun showErrorWithCallback(message: String, callback: (() -> Unit)? = null) {
        AlertDialogFragment.DialogBuilder().apply {
            this.message = message
            setPositiveButton(R.string.common_close) { _, _ -> callback?.invoke() }
            cancelable = false
        }.show().let { UiUtils.showDialog(it, supportFragmentManager, "signup") }
    }

    /**
     * Unlike showErrorWithCallback, it sets a title and always finishes the activity on close.
     */
    private fun showErrorAndFinish(title: String, message: String) {
        AlertDialogFragment.DialogBuilder().apply {
            this.title = title
            this.message = message
            setPositiveButton(R.string.common_close) { _, _ -> finish() }
            cancelable = false
        }.show().let { UiUtils.showDialog(it, supportFragmentManager, "signup") }
    }

    companion object {
        const val NO_RESULT_CODE = 0
    }
}
