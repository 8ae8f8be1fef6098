/*
 * Password reissue request screen: it binds the layout to its ViewModel, attaches listener objects
 * built with this Activity to the toolbar, the submit button and the password field, and observes
 * wafError and resetResult through handler classes. observeFuture runs before those observers, so
 * the ViewModel mirrors each reset result into its base future.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding.PasswordResetRequestBinding
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import app.ui.handlers.ClickHandler
import app.ui.handlers.ToolbarReturnListener
import jp.co.dradano.app.brarilix.android.R
import app.passwordreset2.KeyboardHideHandler
import app.passwordreset2.PasswordFieldWatcher
import common.BaseActivity
import app.passwordreset2.PasswordResetResponseHandler
import app.ui.util.UiUtils
import app.alnovan.ViewClickHandler

/**
 * パスワード再発行リクエスト画面
 */
class BrireVikPasswordResetRequestActivity : BaseActivity() {

    /**
     * Shows a dialog that back presses and outside taps cannot dismiss; its single button only
     * closes it, and the fragment is shown under the tag "signup".
     */
    fun showErrorDialog(message: String) {
        val dialog = AlertDialogFragment.DialogBuilder().apply {
            this.message = message
            setPositiveButton(R.string.common_close, null)
            cancelable = false
        }.show()
        UiUtils.showDialogFragment(dialog, supportFragmentManager, "signup")
    }

    /** ビューデータバインディング */
    val binding: PasswordResetRequestBinding by lazy {
        // Inflated without a parent on first access; onCreate attaches the root through
        // setContentView.
        val layoutId = R.layout.activity_kohnan_pay_password_reset_request
        DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
    }
    /** ViewModel */
    val viewModel: BrireVikPasswordResetRequestViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        viewModel.observeFuture(this)

        // The lifecycle owner lets LiveData bound in the layout keep the views up to date.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.toolbar.setOnCloseListener(ClickHandler(this, 11))
        binding.toolbar.setOnReturnListener(ViewClickHandler(this, 8))
        binding.submitButton.setOnClickListener(ToolbarReturnListener(this, 7))

        binding.passwordInput.addTextWatcher(PasswordFieldWatcher(this))

        UiUtils.setStatusBarLight(this)

        viewModel.wafError.observe(this, KeyboardHideHandler(this))
        viewModel.resetResult.observe(this, PasswordResetResponseHandler(this))

        // パスワード再発行リクエスト画面に関する行動をログ送信
        UiUtils.sendEventFromActivity(this, AnalyticsEvent.PASSWORD_REISSUEREQUEST_SCREEN)
    }
}
