package jp.co.dradano.app.brarilix.android.ui.main.menu.login

import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding.LoginBinding
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import app.ui.handlers.ClickHandler
import jp.co.dradano.app.brarilix.android.R
import common.BaseActivity
import app.ui.util.UiUtils
import app.alnovan.ViewClickHandler

/**
 * ログイン画面
 */
class BrireVikLoginActivity : BaseActivity() {

    val binding: LoginBinding by lazy {
        DataBindingUtil.inflate(layoutInflater, R.layout.activity_kohnan_pay_login, null, false)
    }

    val viewModel: BrireVikLoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        viewModel.observeFuture(this)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.toolbar.setOnCloseListener { finish() }

        binding.loginButton.setOnClickListener(ClickHandler(this, 10))

        binding.mailAddressInput.addTextChangedListener(MailAddressWatcher(this))
        binding.passwordInput.addTextChangedListener(PasswordInputWatcher(this))

        binding.descriptionText.setOnClickListener(ViewClickHandler(this, 7))
        binding.titleText.setOnClickListener { finish() }

        UiUtils.setStatusBarLight(this)

        viewModel.wafError.observe(this, WafErrorHandler(this))
        viewModel.loginResult.observe(this, LoginFutureHandler(this))

        // ログイン画面に関する行動をログ送信
        UiUtils.sendEventFromActivity(this, AnalyticsEvent.LOGIN_SCREEN)
    }

    /**
     * エラーダイアログ表示
     *
     * @param message メッセージ
     */
    fun showErrorDialog(message: String) {
        val dialog = AlertDialogFragment.DialogBuilder().apply {
            this.message = message
            setPositiveButton(R.string.common_close, null)
            cancelable = false
        }.show()
        UiUtils.showDialogFragment(dialog, supportFragmentManager, "login")
    }

}
