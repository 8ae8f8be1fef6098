/*
 * Login screen: it collects a mail address and password, enables the login button only while both
 * fields are non-empty, and reacts to each result the ViewModel publishes in loginResult. A
 * success with a phone number goes to SMS authentication, a success without one or the ERR_VW_020
 * code goes to phone registration, and other codes show an error dialog. observeFuture must be
 * called in onCreate so the ViewModel attaches its own loginResult observer, which stores the
 * token and mail address.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import brirevik.smsauth.SmsAuthEntryPoint
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister.BrireVikSmsPhoneRegisterActivity

/**
 * ログイン画面
 */
class BrireVikLoginActivity : BaseActivity() {

    /**
     * Inflated without a parent on first access; onCreate hands its root to setContentView before
     * any view is touched.
     */
    val binding: LoginBinding by lazy {
        DataBindingUtil.inflate(layoutInflater, R.layout.activity_kohnan_pay_login, null, false)
    }

    val viewModel: BrireVikLoginViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // Called before the Activity's own observers below, so the ViewModel's result handling is
        // attached to this lifecycle first.
        viewModel.observeFuture(this)

        // Without a lifecycle owner, LiveData bound in the layout would not push updates to the
        // views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.toolbar.setOnCloseListener { finish() }

        binding.loginButton.setOnClickListener(ClickHandler(this, 10))

        binding.mailAddressInput.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Only emptiness is checked, so any text such as "a" counts as valid;
                // updateLoginEnabled then recomputes the button state from both flags.
                viewModel.isEmailValid.value = !s.isNullOrEmpty()
                viewModel.updateLoginEnabled()
            }
        })
        binding.passwordInput.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                viewModel.isPasswordValid.value = !s.isNullOrEmpty()
                viewModel.updateLoginEnabled()
            }
        })

        binding.descriptionText.setOnClickListener(ViewClickHandler(this, 7))
        binding.titleText.setOnClickListener { finish() }

        UiUtils.setStatusBarLight(this)

        viewModel.wafError.observe(this) {
            if (it == true) UiUtils.showWafErrorDialogFromActivity(this)
        }
        // Future states other than Success and Error are ignored, and an Error flagged as a WAF
        // error shows no dialog here, leaving it to the wafError observer above.
        viewModel.loginResult.observe(this) { future ->
            when (future) {
                is Future.Success -> future.value.run {
                    // Branch order decides the route: result true with a non-empty phone takes the
                    // first branch, result true with a null or empty phone falls to the second,
                    // and result false with ERR_VW_020 also reaches the second.
                    when {
                        // ログイン成功：SMS認証へ
                        result == true && !value?.phone.isNullOrEmpty() -> {
                            // The !! cannot throw here because the branch condition already proved
                            // phone is non-null and non-empty.
                            startActivity(BrireVikSmsAuthActivity.createIntent(this@BrireVikLoginActivity, value?.phone!!, SmsAuthEntryPoint.LoginToDirect))
                            finish()
                        }
                        // 電話番号が未登録：SMS電話番号登録へ
                        result == true || errorCode == "ERR_VW_020" -> {
                            BrireVikSmsPhoneRegisterActivity.start(this@BrireVikLoginActivity, SmsAuthEntryPoint.LoginToSmsRegister)
                            finish()
                        }
                        errorCode == "ERR_VW_000" -> showErrorDialog(getString(R.string.em100))
                        errorCode == "ERR_VW_001" -> showErrorDialog(getString(R.string.em101))
                        else -> showErrorDialog(getString(R.string.em001))
                    }
                }
                is Future.Error -> if (!future.isWafError) showErrorDialog(getString(R.string.em001))
                else -> {}
            }
        }

        // ログイン画面に関する行動をログ送信
        UiUtils.sendEventFromActivity(this, AnalyticsEvent.LOGIN_SCREEN)
    }

    /**
     * エラーダイアログ表示
     *
     * @param message メッセージ
     */
    fun showErrorDialog(message: String) {
        // Back presses and outside taps cannot dismiss this dialog, and its single button only
        // closes it.
        val dialog = AlertDialogFragment.DialogBuilder().apply {
            this.message = message
            setPositiveButton(R.string.common_close, null)
            cancelable = false
        }.show()
        UiUtils.showDialogFragment(dialog, supportFragmentManager, "login")
    }

}
