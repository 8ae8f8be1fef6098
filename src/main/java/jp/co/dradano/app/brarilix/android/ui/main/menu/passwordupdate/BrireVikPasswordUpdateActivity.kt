package jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate

import app.event.AnalyticsEvent
import android.os.Bundle
import androidx.activity.viewModels
import app.databinding.PasswordUpdateBinding
import app.dialog.AlertDialogFragment
import extensions.sendEventFromActivity
import extensions.showDialogFragment
import jp.co.dradano.app.brarilix.android.R
import passwordbase.ConfirmPasswordWatcher
import passwordbase.CurrentPasswordWatcher
import passwordbase.NewPasswordWatcher
import passwordbase.PasswordChangeResultHandler
import paypassword.PayPasswordBaseActivity
import passwordbase.ReAuthResultHandler
import passwordbase.WafErrorHandler

/**
 * パスワード変更Activity
 */
class BrireVikPasswordUpdateActivity : PayPasswordBaseActivity() {

    /**
     * ViewModelクラス
     */
    private val viewModel: BrireVikPasswordUpdateViewModel by viewModels()

    /**
     * DataBinding
     */
    private val binding: PasswordUpdateBinding by lazy {
        PasswordUpdateBinding.inflate(layoutInflater)
    }

    /**
     * ダイアログを表示する
     */
    fun showMessageDialog(message: String) {
        AlertDialogFragment.DialogBuilder().run {
            isCancelable = false
            setMessage(message)
            setPositiveButton(R.string.common_close, null)
            show()
        }.run { showDialogFragment(supportFragmentManager, "passwordUpdate") }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.observeFuture(this)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.toolbar.setOnReturnListener { finish() }

        binding.currentPasswordInput.addTextChangedListener(CurrentPasswordWatcher(this))
        binding.newPasswordInput.addTextChangedListener(NewPasswordWatcher(this))
        binding.confirmPasswordInput.addTextChangedListener(ConfirmPasswordWatcher(this))

        binding.submitButton.setOnClickListener {
            if (viewModel.submitEnabled.value != true) return@setOnClickListener

            viewModel.passwordUpdateUseCase.reAuth(
                binding.currentPasswordInput.getPaymentPassword(),
                binding.newPasswordInput.getPaymentPassword()
            )
        }

        viewModel.wafError.observe(this, WafErrorHandler(this))
        viewModel.reAuthResult.observe(this, ReAuthResultHandler(this))
        viewModel.passwordChangeResult.observe(this, PasswordChangeResultHandler(this))
        sendEventFromActivity(AnalyticsEvent.PASSWORD_REISSUE_SCREEN)
        sendEventFromActivity(AnalyticsEvent.CHANGEPASSWORD_SCREEN)
    }

}
