/*
 * Collects a phone number for SMS registration and reacts to register results posted to the view
 * model's registerResult. The route extra read in onCreate picks the toolbar title and decides
 * whether this screen closes when the SMS auth screen returns. A result whose flag is true
 * launches the SMS auth screen with the typed number through resultLauncher. Any other result
 * shows a close-only dialog chosen from the error code. The view model's buttonEnabled and
 * wafError are shared with the layout and the observers here.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding.BrireVikSmsPhoneRegisterBinding
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import app.ui.handlers.ClickHandler
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthActivity
import brirevik.smsauth.SmsAuthEntryPoint
import app.alnovan.ViewClickHandler
import common.BaseActivity
import app.ui.util.UiUtils
import app.ui.util.sendEventFromActivity

class BrireVikSmsPhoneRegisterActivity : BaseActivity() {

    val viewModel: BrireVikSmsPhoneRegisterViewModel by viewModels()

    val binding: BrireVikSmsPhoneRegisterBinding by lazy {
        val layoutId = R.layout.activity_kohnan_pay_sms_phone_register
        DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
    }

    private var route: SmsAuthEntryPoint = SmsAuthEntryPoint.LoginToSmsRegister

    /**
     * Registered as a field initializer so it exists before the activity starts; the callback runs
     * when the SMS auth screen returns, and only the FromAccountRegister route closes this screen
     * as well.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        when(route) {
            // ログインからの登録時
            SmsAuthEntryPoint.LoginToSmsRegister -> {}
            // ログイン完了後の登録時
            SmsAuthEntryPoint.FromAccountRegister -> { finish() }
            else -> {}
        }
    }


    companion object {
        /**
         * Callers should pass a non-null route, since onCreate reads this extra with a non-null
         * cast; the key string must stay identical to the one read there.
         */
        fun start(context: Context, route: SmsAuthEntryPoint?) {
            val intent = Intent(context, BrireVikSmsPhoneRegisterActivity::class.java)
            intent.putExtra(
                "intent_key_route_for_sms_auth",
                route
            )
            context.startActivity(intent)
        }
    }

    /**
     * アラートダイアログ表示
     * @param text 表示したい文字列
     */
    fun showDialog(text: String?) {
        // Not cancelable, so the user can leave it only through the close button, which has no
        // listener of its own.
        val dialog = AlertDialogFragment.DialogBuilder().apply {
            message = text

            setPositiveButton(R.string.common_close, null)
            cancelable = false
        }.show()

        UiUtils.showDialogFragment(dialog, supportFragmentManager, "signup")
    }

    /*
    / ActivityLifeCycle
    /-------------------------------------------------------------------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelとの紐付け
        setContentView(binding.root)
        // Binding the view model and this lifecycle owner lets LiveData used in the layout, such
        // as buttonEnabled, update the views while this screen is active.
        viewModel.observeFuture(this)
        binding.apply {
            lifecycleOwner = this@BrireVikSmsPhoneRegisterActivity
            viewModel = this@BrireVikSmsPhoneRegisterActivity.viewModel
        }

        // インテントから起動経路を取得
        route = intent.getSerializableExtra("intent_key_route_for_sms_auth") as SmsAuthEntryPoint

        // テキスト変更リスナー
        binding.phoneNumberInput
            .addTextWatcher(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Null or empty text disables the button; for example typing "0" enables it,
                    // and clearing the field disables it again.
                    viewModel.buttonEnabled.value = !s.isNullOrEmpty()
                }
            })

        // Viewクリックリスナー
        binding.registerButton.setOnClickListener(ClickHandler(this, 9))

        // ツールバーの設定
        binding.toolbar.apply {
            setOnReturnListener(ViewClickHandler(this@BrireVikSmsPhoneRegisterActivity, 6))
            // The LoginToSmsRegister route gets the sign-up title; every other route gets the
            // phone-register title.
            setTitle(
                when(route) {
                    SmsAuthEntryPoint.LoginToSmsRegister -> { getString(R.string.kohnan_pay_sign_up__title) }
                    else -> { getString(R.string.kohnan_pay_sms_phone_register__title) }
                }
            )
        }

        // update view when the register result is set
        viewModel.wafError.observe(this) {
            // Only an exact true shows the WAF dialog; false or null does nothing.
            if (it == true) UiUtils.showWafErrorDialogFromActivity(this)
        }
        viewModel.registerResult.observe(this) { future ->
            when (future) {
                is Future.Success -> future.value.run {
                    // result is compared with true, so a null flag is handled as a failure.
                    if (result == true) {
                        // 登録した電話番号へ送ったSMSの認証へ
                        resultLauncher.launch(
                            BrireVikSmsAuthActivity.createIntent(this@BrireVikSmsPhoneRegisterActivity, binding.phoneNumberInput.getText(), route)
                        )
                    } else {
                        // Unknown codes, including null, fall back to em001; for example
                        // "ERR_VW_001" shows em101.
                        showDialog(getString(when (errorCode) {
                            "ERR_VW_000" -> R.string.em100
                            "ERR_VW_001" -> R.string.em101
                            else -> R.string.em001
                        }))
                    }
                }
                is Future.Error -> {
                    Log.e("BrireVikSmsPhoneRegisterActivity", future.error.toString())
                    // WAF errors skip the generic dialog here; the wafError observer above is the
                    // path that shows a WAF dialog.
                    if (!future.isWafError) showDialog(getString(R.string.em001))
                }
                else -> {}
            }
        }

        sendEventFromActivity(AnalyticsEvent.PHONENUMBER_SCREEN)
    }

}
