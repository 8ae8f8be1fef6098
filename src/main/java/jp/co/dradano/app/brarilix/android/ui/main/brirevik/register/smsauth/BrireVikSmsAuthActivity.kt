package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.databinding.BrireVikSmsAuthBaseBinding
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import app.ui.submit.SubmitClickListener
import app.ui.util.UiUtils
import jp.co.dradano.app.brarilix.android.R
import brirevik.smsauth.InjectableActivity
import brirevik.smsauth.SignUpErrorDialogListener
import brirevik.smsauth.SmsAuthClickListener
import brirevik.smsauth.SmsAuthEntryPoint
import brirevik.smsauth.SmsAuthErrorListener
import brirevik.smsauth.SmsAuthLoadingListener
import brirevik.smsauth.SmsAuthStateListener
import brirevik.smsauth.SmsAuthTitleListener
import java.util.regex.Pattern

class BrireVikSmsAuthActivity : InjectableActivity() {

    private val viewModel: BrireVikSmsAuthViewModel by viewModels()
    private val binding: BrireVikSmsAuthBaseBinding by lazy {
        BrireVikSmsAuthBaseBinding.inflate(layoutInflater)
    }

    private var route: SmsAuthEntryPoint = SmsAuthEntryPoint.LoginToDirect

    companion object {

        fun createIntent(context: Context, phoneNumber: String, route: SmsAuthEntryPoint): Intent {
            return Intent(context, BrireVikSmsAuthActivity::class.java)
                .putExtra("intent_key_phone_number", phoneNumber)
                .putExtra("intent_key_route_from_sms_activity", route)
        }
    }

    fun showErrorDialog(message: String) {
        val builder = AlertDialogFragment.Builder()
        builder.message = message
        builder.setPositiveButton(R.string.common_close, null)
        builder.cancelable = false
        val fragment = builder.build()

        UiUtils.showDialogFragment(fragment, supportFragmentManager, "signup")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.observeFuture(this)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        val serialExtraPhoneNumber = intent.getStringExtra("intent_key_phone_number")
        route = intent.getSerializableExtra("intent_key_route_from_sms_activity") as SmsAuthEntryPoint
        // 送信先電話番号が無い場合は、エラーダイアログを表示しアクティビティを閉じる
        if (serialExtraPhoneNumber.isNullOrEmpty()) {
            val title = getString(R.string.error_message_error)
            val message = getString(R.string.em001)
            val builder = AlertDialogFragment.Builder()
            builder.title = title
            builder.message = message
            builder.setPositiveButton(R.string.common_close, SignUpErrorDialogListener(this))
            builder.cancelable = false
            val fragment = builder.build()

            UiUtils.showDialogFragment(fragment, supportFragmentManager, "signup")
        } else {
            val pattern = Pattern.compile("[0-9]{11}")
            val isMatch = pattern.matcher(serialExtraPhoneNumber).matches()

            if (isMatch) {
                // 電話番号の末尾4桁のみを表示する
                binding.phoneNumberView.text = getString(R.string.kohnan_pay_sms_auth__phone_number_secret_value, serialExtraPhoneNumber.substring(7, 11))
            }
        }

        binding.authCodeInput.setStateListener(SmsAuthStateListener(this))
        binding.titleView.setOnClickListener(SmsAuthClickListener(this, serialExtraPhoneNumber))
        binding.descriptionView.setOnClickListener(this::onRetransmitClick)
        binding.validateButton.setOnClickListener(SubmitClickListener(this, serialExtraPhoneNumber))

        binding.toolbar.setOnReturnListener {
            finish()
        }
        binding.toolbar.title = getString(when (route) {
            SmsAuthEntryPoint.SignUpToDirect -> R.string.kohnan_pay_sign_up__title
            SmsAuthEntryPoint.LoginToDirect -> R.string.kohnan_pay_login__title
            SmsAuthEntryPoint.SignUpToNotice -> R.string.kohnan_pay_login__title
        })

        viewModel.wafError.observe(this, SmsAuthTitleListener(this))

        // 電話認証結果を監視
        viewModel.smsAuthFuture.observe(this, SmsAuthErrorListener(this))

        viewModel.retransmissionFuture.observe(this, SmsAuthLoadingListener(this))

        UiUtils.sendEventFromActivity(this, AnalyticsEvent.AUTHCODE_SCREEN)
    }

    private fun onRetransmitClick(it: View) {
        viewModel.signUpUseCase.retransmit(intent.getStringExtra("intent_key_phone_number"))
    }
}
