/*
 * Runs the SMS code step. It reads the phone number and entry route from the launching intent,
 * shows the number's last four digits, and on the validate tap sends the typed code through the
 * view model's use case. Both this activity and the view model observe smsAuthFuture. On success
 * the activity returns RESULT_OK, opens the member info guidance only for the account-register
 * route, and finishes; failures map error codes to dialog messages. The view model's observeFuture
 * is wired first with this activity as lifecycle owner, and WAF errors get their own dialog
 * instead of the generic one.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.activity.viewModels
import app.databinding.BrireVikSmsAuthBaseBinding
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import app.ui.handlers.ClickHandler
import app.ui.util.UiUtils
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.memberinforegisterguidance.BrireVikMemberInfoRegisterGuidanceActivity
import jp.co.dradano.app.brarilix.android.R
import brirevik.smsauth.InjectableActivity
import brirevik.smsauth.SmsAuthClickListener
import brirevik.smsauth.SmsAuthEntryPoint
import java.util.regex.Pattern

class BrireVikSmsAuthActivity : InjectableActivity() {

    val viewModel: BrireVikSmsAuthViewModel by viewModels()
    val binding: BrireVikSmsAuthBaseBinding by lazy {
        BrireVikSmsAuthBaseBinding.inflate(layoutInflater)
    }

    private var route: SmsAuthEntryPoint = SmsAuthEntryPoint.LoginToDirect

    companion object {

        /**
         * Builds the launch intent. onCreate reads both extras back under these same keys, so a
         * key renamed here must be renamed there too.
         */
        fun createIntent(context: Context, phoneNumber: String, route: SmsAuthEntryPoint): Intent {
            return Intent(context, BrireVikSmsAuthActivity::class.java)
                .putExtra("intent_key_phone_number", phoneNumber)
                .putExtra("intent_key_route_from_sms_activity", route)
        }
    }

    /**
     * Shows a non-cancelable dialog whose close button only dismisses it, so the screen stays open
     * and the user can try again.
     */
    fun showErrorDialog(message: String) {
        val builder = AlertDialogFragment.DialogBuilder()
        builder.message = message
        builder.setPositiveButton(R.string.common_close, null)
        builder.cancelable = false
        val fragment = builder.show()

        UiUtils.showDialogFragment(fragment, supportFragmentManager, "signup")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.observeFuture(this)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        val serialExtraPhoneNumber = intent.getStringExtra("intent_key_phone_number")
        // The cast is to a non-null SmsAuthEntryPoint, so the extra that createIntent supplies
        // must be present when the activity starts.
        route = intent.getSerializableExtra("intent_key_route_from_sms_activity") as SmsAuthEntryPoint
        // 送信先電話番号が無い場合は、エラーダイアログを表示しアクティビティを閉じる
        if (serialExtraPhoneNumber.isNullOrEmpty()) {
            val title = getString(R.string.error_message_error)
            val message = getString(R.string.em001)
            val builder = AlertDialogFragment.DialogBuilder()
            builder.title = title
            builder.message = message
            // Without a phone number nothing can be authenticated, so closing this dialog finishes
            // the activity.
            builder.setPositiveButton(R.string.common_close) { _, _ -> finish() }
            builder.cancelable = false
            val fragment = builder.show()

            UiUtils.showDialogFragment(fragment, supportFragmentManager, "signup")
        } else {
            // Only an exact 11-digit string is masked; any other non-empty number leaves
            // phoneNumberView as it is. For example, 09012345678 matches and substring(7, 11)
            // gives 5678.
            val pattern = Pattern.compile("[0-9]{11}")
            val isMatch = pattern.matcher(serialExtraPhoneNumber).matches()

            if (isMatch) {
                // 電話番号の末尾4桁のみを表示する
                binding.phoneNumberView.text = getString(R.string.kohnan_pay_sms_auth__phone_number_secret_value, serialExtraPhoneNumber.substring(7, 11))
            }
        }

        binding.authCodeInput.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty input marks the code valid; its length and characters are not
                // checked here.
                viewModel.authCodeValid.value = !s.isNullOrEmpty()
            }
        })
        binding.titleView.setOnClickListener(SmsAuthClickListener(this, serialExtraPhoneNumber, 0))
        binding.descriptionView.setOnClickListener(ClickHandler(this, 8))
        binding.validateButton.setOnClickListener {
            // smsAuthFuture is handed over as the target of the call, and the result observer
            // below reacts to what it receives.
            viewModel.signUpUseCase.authSms(serialExtraPhoneNumber, binding.authCodeInput.getText(), viewModel.smsAuthFuture)
        }

        binding.toolbar.setOnReturnListener {
            finish()
        }
        // Both login routes share one title; only the account-register route shows the sign-up
        // title.
        binding.toolbar.setTitle(getString(when (route) {
            SmsAuthEntryPoint.FromAccountRegister -> R.string.kohnan_pay_sign_up__title
            SmsAuthEntryPoint.LoginToDirect -> R.string.kohnan_pay_login__title
            SmsAuthEntryPoint.LoginToSmsRegister -> R.string.kohnan_pay_login__title
        }))

        viewModel.wafError.observe(this) {
            if (it == true) UiUtils.showWafErrorDialogFromActivity(this)
        }

        // 電話認証結果を監視
        viewModel.smsAuthFuture.observe(this) { future ->
            when (future) {
                is Future.Success -> future.value.run {
                    // Only an explicit true counts as success; false or null falls through to the
                    // error dialog.
                    if (result == true) {
                        setResult(RESULT_OK)
                        // Guidance opens only when coming from account registration; login routes
                        // just return RESULT_OK to the caller.
                        if (route == SmsAuthEntryPoint.FromAccountRegister) {
                            startActivity(Intent(this@BrireVikSmsAuthActivity, BrireVikMemberInfoRegisterGuidanceActivity::class.java))
                        }
                        finish()
                    } else {
                        // Known server codes get specific messages; any other code, or a null one,
                        // shows the generic em001.
                        showErrorDialog(getString(when (errorCode) {
                            "ERR_VW_000" -> R.string.em100
                            "ERR_VW_001" -> R.string.em101
                            else -> R.string.em001
                        }))
                    }
                }
                is Future.Error -> {
                    Log.e("BrireVikSmsAuthActivity", future.error.toString())
                    // WAF errors are left to the wafError observer above, so two dialogs are not
                    // shown for one failure.
                    if (!future.isWafError) showErrorDialog(getString(R.string.em001))
                }
                else -> {}
            }
        }

        // Shows the generic message when a retransmission fails; a successful one needs no change
        // on screen.
        viewModel.retransmissionFuture.observe(this) { future ->
            when (future) {
                is Future.Success -> if (future.value.result != true) showErrorDialog(getString(R.string.em001))
                is Future.Error -> if (!future.isWafError) showErrorDialog(getString(R.string.em001))
                else -> {}
            }
        }

        UiUtils.sendEventFromActivity(this, AnalyticsEvent.AUTHCODE_SCREEN)
    }
}
