/*
 * Password reset screen: checks the two inputs locally, then runs PasswordResetJob with the mail
 * address and auth code from the launching intent. The result goes into the view model's
 * passwordResetResult. ResetResultHandler observes that result, and observeFuture mirrors it into
 * the base future; ResetSuccessListener observes wafError.
 */
package jp.co.dradano.app.brarilix.android.ui.passwordreset

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding.PasswordResetBinding
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import app.passwordreset.CurrentPasswordWatcher
import app.passwordreset.NewPasswordWatcher
import app.passwordreset.ResetResultHandler
import app.passwordreset.ResetSuccessListener
import app.ui.handlers.ClickHandler
import app.ui.util.UiUtils
import app.usecase.PasswordResetJob
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import jp.co.dradano.app.brarilix.android.R
import common.BaseActivity

/**
 * パスワード再設定画面（パスワードリセットメールのリンクから開く）
 */
class BrireVikPasswordResetActivity : BaseActivity() {

    /** ビューデータバインディング */
    val binding: PasswordResetBinding by lazy {
        // Inflated with no parent on first access, which is the setContentView call below, so the
        // binding and the content view are the same tree.
        DataBindingUtil.inflate(layoutInflater, R.layout.activity_kohnan_pay_password_reset, null, false)
    }
    /** ViewModel */
    val viewModel: BrireVikPasswordResetViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        viewModel.observeFuture(this)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // メールのリンクから渡されたメールアドレスと認証コード
        val mailAddress = intent.getStringExtra("intent_key_mail")
        val authCode = intent.getStringExtra("intent_key_auth")

        binding.toolbar.setOnCloseListener(ClickHandler(this, 15))
        binding.submitButton.setOnClickListener {
            val password = binding.firstInput.getText()
            val confirmPassword = binding.secondInput.getText()
            // Accepts 8 to 16 ASCII letters and digits with at least one digit and at least one
            // letter of either case. "abc12345" and "ABCD1234" pass; "abcdefgh" lacks a digit and
            // "abc1234" is too short.
            val pattern = Pattern.compile("^((?=.*[a-z])(?=.*[0-9])|(?=.*[A-Z])(?=.*[0-9]))([a-zA-Z0-9]){8,16}$")
            // Checks run in order and only the first failure is shown: "abc12345" against
            // "abc12346" passes both format checks and fails on equality, giving the ve004
            // message.
            when {
                !pattern.matcher(password).matches() ->
                    showMessageDialog(getString(R.string.ve006, getString(R.string.error_message_password)))
                !pattern.matcher(confirmPassword).matches() ->
                    showMessageDialog(getString(R.string.ve006, getString(R.string.error_message_password_confirm)))
                password != confirmPassword ->
                    showMessageDialog(getString(R.string.ve004, getString(R.string.error_message_input_password)))
                else -> CoroutineScope(Dispatchers.Main).launch {
                    // Both intent extras must be present; the !! throws NullPointerException
                    // inside the coroutine when either is missing.
                    PasswordResetJob(viewModel.passwordUpdateUseCase, mailAddress!!, authCode!!, password, viewModel.passwordResetResult)()
                }
            }
        }

        binding.firstInput.addTextWatcher(CurrentPasswordWatcher(this))
        binding.secondInput.addTextWatcher(NewPasswordWatcher(this))

        UiUtils.setStatusBarLight(this)

        viewModel.wafError.observe(this, ResetSuccessListener(this))
        viewModel.passwordResetResult.observe(this, ResetResultHandler(this))

        // パスワード再設定画面に関する行動をログ送信
        UiUtils.sendEventFromActivity(this, AnalyticsEvent.PASSWORD_REISSUE_SCREEN)
    }

    /**
     * メッセージダイアログ表示
     *
     * @param message メッセージ
     */
    fun showMessageDialog(message: String) {
        val dialog = AlertDialogFragment.DialogBuilder().apply {
            this.message = message
            setPositiveButton(R.string.common_close, null)
            // Not cancelable, so back and outside taps do not dismiss it; only the close button
            // does.
            cancelable = false
        }.show()
        UiUtils.showDialogFragment(dialog, supportFragmentManager, "password_reset")
    }
}
