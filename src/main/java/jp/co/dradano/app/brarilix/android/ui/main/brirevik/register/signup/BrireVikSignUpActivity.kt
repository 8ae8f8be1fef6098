/*
 * Sign-up screen that takes an email address and reports the outcome in a dialog. onCreate gives
 * the view model this activity through observeFuture and binds the view model to the layout. A
 * text watcher keeps signUpEnabled in step with whether the email field has text. Two observers
 * handle the results: one reacts to wafError, and the other turns accountResult into a message
 * dialog. A success picks its message from the response's result flag and errorCode. An error is
 * logged and gets a generic dialog only when it is not flagged as a WAF error.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.activity.viewModels
import app.databinding.SignUpBinding
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import jp.co.dradano.app.brarilix.android.R
import common.BaseActivity
import app.alnovan.ViewClickHandler
import app.ui.handlers.ClickHandler
import app.ui.util.UiUtils
import jp.co.dradano.app.brarilix.android.data.model.Future

/**
 * Activity of Sign-up with [BrireVikSignUpViewModel].
 */
class BrireVikSignUpActivity : BaseActivity() {

    val viewModel: BrireVikSignUpViewModel by viewModels()

    val binding: SignUpBinding by lazy {
        SignUpBinding.inflate(layoutInflater)
    }

    /**
     * Shows a non-cancelable dialog with [message] and a close button.
     */
    fun showMessageDialog(message: String?) {
        val builder = AlertDialogFragment.DialogBuilder()
        builder.message = message
        builder.setPositiveButton(R.string.common_close, null)
        builder.cancelable = false
        val dialog = builder.show()
        // Every message dialog from this screen is shown under the same "signup" tag.
        UiUtils.showDialog(dialog, supportFragmentManager, "signup")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Specify a resource.
        setContentView(binding.root)

        // Observe result.
        viewModel.observeFuture(this)

        // Allow the binding to observe LiveData
        binding.lifecycleOwner = this
        // Exposes the view model to the layout's binding expressions, which update because the
        // lifecycle owner was set just before.
        binding.setViewModel(viewModel)

        binding.toolbar.setOnReturnListener { finish() }
        binding.titleText.setOnClickListener(ClickHandler(this, 7))
        binding.signUpButton.setOnClickListener(ViewClickHandler(this, 5))
        binding.mailAddressInput.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Null or "" gives false, while any text, even a single space, gives true; the
                // address format is not checked here.
                viewModel.signUpEnabled.value = !s.isNullOrEmpty()
            }
        })

        viewModel.wafError.observe(this) {
            // A null or false value shows nothing, and only true opens the WAF dialog.
            if (it == true) UiUtils.showWafErrorDialogFromActivity(this)
        }
        viewModel.accountResult.observe(this) { future ->
            when (future) {
                is Future.Success -> future.value.run {
                    // Cases are tried in order, so result == true wins even if errorCode is also
                    // set. Any other errorCode, including null, falls through to em001.
                    showMessageDialog(getString(when {
                        result == true -> R.string.kohnan_pay_sign_up__result
                        errorCode == "ERR_VW_000" -> R.string.em100
                        errorCode == "ERR_VW_001" -> R.string.em101
                        else -> R.string.em001
                    }))
                }
                is Future.Error -> {
                    Log.e("BrireVikSignUpActivity", future.error.toString())
                    // Errors flagged as WAF get no generic dialog here; the wafError observer is
                    // the only path that can show a dialog for them.
                    if (!future.isWafError) showMessageDialog(getString(R.string.em001))
                }
                else -> {}
            }
        }

        UiUtils.sendEventFromActivity(this, AnalyticsEvent.BRIREVIK_REGISTER_SCREEN)
    }

    companion object {
        const val UNSET = 0
    }
}
