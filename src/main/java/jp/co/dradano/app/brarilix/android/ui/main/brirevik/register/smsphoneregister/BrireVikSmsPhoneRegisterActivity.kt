package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import c.c_2
import app.databinding.BrireVikSmsPhoneRegisterBinding
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import app.ui.handlers.ClickHandler
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.RouteForSmsAuth
import listener.ViewClickHandler
import common.BaseActivity
import ui.smsphoneregister.listeners.PhoneNumberTextWatcher
import ui.smsphoneregister.listeners.RegisterSuccessHandler
import ui.smsphoneregister.listeners.SmsRegisterResultHandler
import util.sendEventFromActivity
import util.showDialogFragment

class BrireVikSmsPhoneRegisterActivity : BaseActivity() {

    private val viewModel: BrireVikSmsPhoneRegisterViewModel by viewModels()

    private val binding: BrireVikSmsPhoneRegisterBinding by lazy {
        val layoutId = R.layout.activity_kohnan_pay_sms_phone_register
        DataBindingUtil.inflate(layoutInflater, layoutId, null, false)
    }

    private var route: RouteForSmsAuth = RouteForSmsAuth.LoginToSmsRegister

    private val resultLauncher = registerForActivityResult(
        c_2()
    ) {
        when(route) {
            // ログインからの登録時
            RouteForSmsAuth.LoginToSmsRegister -> {}
            // ログイン完了後の登録時
            RouteForSmsAuth.MenuToSmsRegister -> { finish() }
            else -> {}
        }
    }


    companion object {
        fun start(context: Context, route: RouteForSmsAuth?) {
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
        val dialog = AlertDialogFragment.DialogBuilder().apply {
            message = text

            setPositiveButton(R.string.common_close, null)
            isCancelable = false
        }.show()

        showDialogFragment(dialog, supportFragmentManager, "signup")
    }

    /*
    / ActivityLifeCycle
    /-------------------------------------------------------------------------------------------*/

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // ViewModelとの紐付け
        setContentView(binding.root)
        viewModel.observeFuture(this)
        binding.apply {
            lifecycleOwner = this@BrireVikSmsPhoneRegisterActivity
            viewModel = this@BrireVikSmsPhoneRegisterActivity.viewModel
        }

        // インテントから起動経路を取得
        route = intent.getSerializableExtra("intent_key_route_for_sms_auth") as RouteForSmsAuth

        // テキスト変更リスナー
        binding.phoneNumberInput
            .setListener(PhoneNumberTextWatcher(this))

        // Viewクリックリスナー
        binding.registerButton.setOnClickListener(ClickHandler(this, 9))

        // ツールバーの設定
        binding.toolbar.apply {
            setOnReturnListener(ViewClickHandler(context = this@BrireVikSmsPhoneRegisterActivity, 6))
            setTitle(
                when(route) {
                    RouteForSmsAuth.LoginToSmsRegister -> { getString(R.string.kohnan_pay_sign_up__title) }
                    else -> { getString(R.string.kohnan_pay_sms_phone_register__title) }
                }
            )
        }

        // update view when the register result is set
        viewModel.wafError.observe(this, RegisterSuccessHandler(this))
        viewModel.registerResult.observe(this, SmsRegisterResultHandler(this))

        sendEventFromActivity(AnalyticsEvent.PHONENUMBER_SCREEN)
    }

}
