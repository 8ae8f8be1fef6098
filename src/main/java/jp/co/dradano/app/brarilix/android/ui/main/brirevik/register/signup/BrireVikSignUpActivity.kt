package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.databinding.SignUpBinding
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import jp.co.dradano.app.brarilix.android.R
import signupscreen.AccountResultHandler
import common.BaseActivity
import signupscreen.MailAddressTextWatcher
import signupscreen.WafErrorHandler
import app.ui.util.UiUtils

/**
 * Activity of Sign-up with [BrireVikSignUpViewModel].
 */
class BrireVikSignUpActivity : BaseActivity() {

    private val viewModel: BrireVikSignUpViewModel by viewModels()

    private val binding: SignUpBinding by lazy {
        SignUpBinding.inflate(layoutInflater)
    }

    /**
     * Shows a non-cancelable dialog with [message] and a close button.
     */
    fun showMessageDialog(message: String?) {
        val builder = AlertDialogFragment.Builder()
        builder.message = message
        builder.setPositiveButton(R.string.common_close, null)
        builder.cancelable = false
        val dialog = builder.build()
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
        binding.viewModel = viewModel

        binding.toolbar.setOnReturnListener { finish() }
        binding.titleText.setOnClickListener { showPattern2Modal() }
        binding.signUpButton.setOnClickListener(::onSignUpClick)
        binding.mailAddressInput.setTextWatcher(MailAddressTextWatcher(this))

        viewModel.wafError.observe(this, WafErrorHandler(this))
        viewModel.accountResult.observe(this, AccountResultHandler(this))

        UiUtils.sendEventFromActivity(this, AnalyticsEvent.BRIREVIK_REGISTER_SCREEN)
    }

    private fun onSignUpClick(view: View) {
        viewModel.signUpUseCase.startSignUp(binding.mailAddressInput)
    }

    companion object {
        const val UNSET = 0
    }
}
