/*
 * Runs one shared click listener for many screens. The Int [type] chosen at construction picks a
 * branch, and [target] is cast to the screen class that branch expects, so a mismatched pair
 * throws ClassCastException on the first click. Most branches log an analytics event and then
 * close the screen, open another one, or check form input. When the input is valid, they launch a
 * use-case coroutine on the main dispatcher and hand it the view model's LiveData. The web-view
 * branch depends on CommonWebViewClient keeping isPostDataSet current.
 */
package app.ui.handlers

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.util.Patterns
import android.view.View
import android.widget.Toast
import app.event.AnalyticsEvent
import app.dialog.AlertDialogFragment
import app.ui.util.UiUtils
import app.preference.PreferenceKey
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewActivity
import jp.co.dradano.app.brarilix.android.ui.alnovan.AlnovanMessageActivity
import jp.co.dradano.app.brarilix.android.ui.license.LicenseActivity
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.memberinforegisterguidance.BrireVikMemberInfoRegisterGuidanceActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup.BrireVikSignUpActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth.BrireVikSmsAuthActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister.BrireVikSmsPhoneRegisterActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.BrireVikLoginActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate.BrireVikMailAddressUpdateActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate.BrireVikPasswordUpdateActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten.AboutRakutenPointCardActivity
import jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetActivity
import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity
import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementFragment
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialActivity
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment
import jp.co.dradano.app.brarilix.android.ui.view.CommonCheckButton
import jp.quavalor.popinfo.sdk.Popinfo
import jp.quavalor.popinfo.sdk.PopinfoSegmentSelect
import jp.quavalor.popinfo.sdk.PopinfoSegmentV2
import jp.quavalor.popinfo.sdk.PopinfoUiUtils
import androidx.fragment.app.Fragment
import app.usecase.PayLoginCoroutine
import app.usecase.RegisterSmsPhoneCoroutine
import jp.co.valvilio.pointpartner.partnersdk.RPCManager
import java.io.Serializable
import java.util.regex.Pattern
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared click listener for several screens; [type] selects the action run on [target].
 */
class ClickHandler(val target: Any, val type: Int) : View.OnClickListener {

    /**
     * The type codes are private, so code outside this class passes the raw Int values 0 to 19.
     * Any other value, such as 20 or -1, falls through to the PopinfoSegmentV2 cancel branch at
     * the end of onClick.
     */
    companion object {
        private const val TYPE_WEB_VIEW = 0
        private const val TYPE_ALNOVAN = 1
        private const val TYPE_LICENSE = 2
        private const val TYPE_MAIN = 3
        private const val TYPE_SETTINGS = 4
        private const val TYPE_KOHNAN_PAY_ACCOUNT_REGISTER = 5
        private const val TYPE_KOHNAN_PAY_MEMBER_INFO_GUIDANCE = 6
        private const val TYPE_KOHNAN_PAY_SIGN_UP = 7
        private const val TYPE_KOHNAN_PAY_SMS_AUTH = 8
        private const val TYPE_KOHNAN_PAY_SMS_PHONE_REGISTER = 9
        private const val TYPE_KOHNAN_PAY_LOGIN = 10
        private const val TYPE_KOHNAN_PAY_PASSWORD_RESET_REQUEST = 11
        private const val TYPE_KOHNAN_PAY_MAIL_ADDRESS_UPDATE = 12
        private const val TYPE_KOHNAN_PAY_PASSWORD_UPDATE = 13
        private const val TYPE_ABOUT_RAKUTEN_POINT_CARD = 14
        private const val TYPE_KOHNAN_PAY_PASSWORD_RESET = 15
        private const val TYPE_AGREEMENT = 16
        private const val TYPE_TUTORIAL = 17
        private const val TYPE_COMMON_CHECK_BUTTON = 18
        private const val TYPE_POPINFO_SEGMENT_SELECT = 19
    }

    override fun onClick(view: View) {
        when (type) {
            // On a normal page with history, back steps the web view back one page. The screen
            // closes instead when there is no history, or when isPostDataSet is true;
            // CommonWebViewClient sets it true when the error asset page finishes loading.
            TYPE_WEB_VIEW -> {
                val activity = target as CommonWebViewActivity
                if (activity.binding.webView.canGoBack()) {
                    if (activity.isPostDataSet) {
                        activity.finish()
                    } else {
                        activity.binding.webView.goBack()
                    }
                } else {
                    activity.finish()
                }
            }
            TYPE_ALNOVAN -> {
                val activity = target as AlnovanMessageActivity
                PopinfoUiUtils.showPopinfoList(activity)
            }
            TYPE_LICENSE -> {
                val activity = target as LicenseActivity
                activity.finish()
            }
            TYPE_MAIN -> {
                val activity = target as MainActivity
                // The inner catch lets finish still run when opening the store link throws. The
                // outer catch drops any exception thrown by finish itself.
                try {
                    try {
                        UiUtils.openUrl(
                            activity,
                            "https://play.google.com/store/apps/details?id=YOUR_APP_ID",
                            "com.android.vending"
                        )
                    } catch (e: Exception) {
                    }
                    activity.finish()
                } catch (e: Exception) {
                }
            }
            TYPE_SETTINGS -> {
                val fragment = target as Fragment
                UiUtils.setActivityState(fragment.requireActivity(), false)
            }
            TYPE_KOHNAN_PAY_ACCOUNT_REGISTER -> {
                val activity = target as BrireVikAccountRegisterActivity
                UiUtils.logEvent(activity, AnalyticsEvent.EMAILREGISTER_PRIVACYPOLICY)
                val title: String? = activity.getString(R.string.privacy_policy__title)
                val intent = Intent(activity, CommonWebViewActivity::class.java)
                intent.putExtra("url", "https://www.store.example/pre/appkiyaku/220311_privacy02.html")
                if (title != null) {
                    intent.putExtra("title", title)
                }
                // The cast selects the Serializable overload of putExtra, because a bare null
                // would match several overloads and not compile. As a result, the post_data key is
                // present with a null value.
                intent.putExtra("post_data", null as Serializable?)
                activity.startActivity(intent)
            }
            TYPE_KOHNAN_PAY_MEMBER_INFO_GUIDANCE -> {
                val activity = target as BrireVikMemberInfoRegisterGuidanceActivity
                UiUtils.logEvent(activity, AnalyticsEvent.RECOMREGISTERINFO_REGISTER)
                // Finishing first takes the guidance screen off the back stack, so back from the
                // register screen skips it. startActivity still works on an activity that is
                // finishing.
                activity.finish()
                activity.startActivity(Intent(activity, BrireVikMemberInfoRegisterActivity::class.java))
            }
            TYPE_KOHNAN_PAY_SIGN_UP -> {
                val activity = target as BrireVikSignUpActivity
                UiUtils.logEvent(activity, AnalyticsEvent.BRIREVIK_REGISTER_COPYEMAIL)
                val domain = activity.getString(R.string.kohnan_pay_sign_up__domain_value)
                val clipboard = activity.getSystemService("clipboard") as ClipboardManager
                // The clip label is empty and only the domain string is copied. A short toast then
                // confirms the copy.
                clipboard.setPrimaryClip(ClipData.newPlainText("", domain))
                Toast.makeText(activity, activity.getString(R.string.im007), Toast.LENGTH_SHORT).show()
            }
            TYPE_KOHNAN_PAY_SMS_AUTH -> {
                val activity = target as BrireVikSmsAuthActivity
                UiUtils.logEvent(activity, AnalyticsEvent.AUTHCODE_FREEDIAL)
                // ACTION_DIAL opens the dialer with the number filled in and places no call
                // itself.
                activity.startActivity(
                    Intent(
                        "android.intent.action.DIAL",
                        Uri.parse("tel:" + activity.getString(R.string.kohnan_pay_sms_auth__free_dial_phone_number))
                    )
                )
            }
            TYPE_KOHNAN_PAY_SMS_PHONE_REGISTER -> {
                val activity = target as BrireVikSmsPhoneRegisterActivity
                UiUtils.logEvent(activity, AnalyticsEvent.PHONENUMBER_SMS)
                val phoneNumber = activity.binding.phoneNumberInput.getText()
                // matches() tests the whole input, so this accepts exactly eleven digits and
                // nothing else. For example, 12345678901 passes, while ten digits or a hyphenated
                // form fails and shows the error dialog instead.
                val pattern = Pattern.compile("[0-9]{11}")
                if (pattern.matcher(phoneNumber).matches()) {
                    val model = activity.viewModel
                    val useCase = model.signUpUseCase
                    // A missing mail address becomes an empty string rather than stopping the
                    // request.
                    val mailAddress = useCase.getMailAddress() ?: ""
                    val postLiveData = model.registerResult
                    // The coroutine receives registerResult. This handler neither waits for the
                    // outcome nor reads it.
                    CoroutineScope(Dispatchers.Main).launch {
                        RegisterSmsPhoneCoroutine(useCase, mailAddress, phoneNumber, postLiveData)()
                    }
                } else {
                    val message = activity.getString(
                        R.string.ve006,
                        activity.getString(R.string.error_message_phone_number)
                    )
                    activity.showDialog(message)
                }
            }
            TYPE_KOHNAN_PAY_LOGIN -> {
                val activity = target as BrireVikLoginActivity
                UiUtils.logEvent(activity, AnalyticsEvent.LOGIN_SMS_SEND)
                // The email is checked first, and the password only when the email is valid, so at
                // most one error dialog appears per click.
                var isValid = true
                val address = activity.binding.mailAddressInput.getText()
                if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                    val message = activity.getString(
                        R.string.ve006,
                        activity.getString(R.string.error_message_mail_address)
                    )
                    activity.showErrorDialog(message)
                    isValid = false
                } else {
                    val password = activity.binding.passwordInput.getText()
                    // This requires 8 to 16 ASCII letters or digits, including at least one digit
                    // and at least one letter of either case. abc12345 and ABC12345 pass. abcdefgh
                    // fails for lack of a digit, 12345678 for lack of a letter, and abc1234 for
                    // having seven characters.
                    val pattern =
                        Pattern.compile("^((?=.*[a-z])(?=.*[0-9])|(?=.*[A-Z])(?=.*[0-9]))([a-zA-Z0-9]){8,16}$")
                    if (!pattern.matcher(password).matches()) {
                        val message = activity.getString(
                            R.string.ve006,
                            activity.getString(R.string.error_message_password)
                        )
                        activity.showErrorDialog(message)
                        isValid = false
                    }
                }
                if (isValid) {
                    val model = activity.viewModel
                    val email = activity.binding.mailAddressInput.getText()
                    val password = activity.binding.passwordInput.getText()
                    val useCase = model.loginUseCase
                    val postLiveData = model.loginResult
                    CoroutineScope(Dispatchers.Main).launch {
                        PayLoginCoroutine(useCase, email, password, postLiveData).invoke()
                    }
                    // launch on Dispatchers.Main posts the block instead of running it inline.
                    // Since this click already runs on the main thread, loginId is set before the
                    // login coroutine body starts.
                    model.loginId = email
                }
            }
            TYPE_KOHNAN_PAY_PASSWORD_RESET_REQUEST -> {
                val activity = target as BrireVikPasswordResetRequestActivity
                // RESULT_OK lets the screen that opened this one for a result tell this button
                // apart from a back press, which yields RESULT_CANCELED.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            TYPE_KOHNAN_PAY_MAIL_ADDRESS_UPDATE -> {
                val activity = target as BrireVikMailAddressUpdateActivity
                activity.finish()
            }
            TYPE_KOHNAN_PAY_PASSWORD_UPDATE -> {
                val activity = target as BrireVikPasswordUpdateActivity
                activity.finish()
            }
            TYPE_ABOUT_RAKUTEN_POINT_CARD -> {
                val activity = target as AboutRakutenPointCardActivity
                val builder = AlertDialogFragment.DialogBuilder()
                builder.message = activity.getString(R.string.wm001)
                // Logout, RESULT_OK and finish run only from the positive button's callback. Until
                // the user confirms, the screen stays open.
                builder.setPositiveButton(android.R.string.ok) { _, _ ->
                    RPCManager.INSTANCE.logout()
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
                AlertDialogFragment.DialogBuilder.withCancelButton(builder)
                builder.cancelable = false
                val dialog = builder.show()
                val manager = activity.supportFragmentManager
                UiUtils.showDialog(dialog, manager, "rakuten_logout")
            }
            TYPE_KOHNAN_PAY_PASSWORD_RESET -> {
                val activity = target as BrireVikPasswordResetActivity
                activity.finish()
            }
            TYPE_AGREEMENT -> {
                val fragment = target as AgreementFragment
                UiUtils.logFragmentEvent(fragment, AnalyticsEvent.ONBOARDING_TOS_AGREE)
                // When getPopinfoId returns null, Popinfo.start is called with the host activity
                // and agreement does not continue yet. Otherwise the host is cast to
                // SplashActivity, so this path assumes the fragment lives there.
                if (Popinfo.getPopinfoId(fragment.requireContext()) == null) {
                    Popinfo.start(fragment.activity)
                } else {
                    (fragment.activity as SplashActivity).onAgreed()
                }
            }
            TYPE_TUTORIAL -> {
                val fragment = target as TutorialFragment
                if (fragment.activity is SplashActivity) {
                    // On the first run inside the splash flow, the finished flag is saved in a
                    // coroutine. Navigation to the agreement screen happens right away, without
                    // waiting for the save. Once the flag is true, this button just closes the
                    // activity.
                    if (!fragment.splashUseCase.settings.getBoolean(PreferenceKey.KEY_IS_TUTORIAL_FINISHED, false)) {
                        val splashUseCase = fragment.splashUseCase
                        CoroutineScope(Dispatchers.Main).launch {
                            splashUseCase.saveTutorialFinished(true)
                        }
                        (fragment.activity as SplashActivity).navHostFragment.navController
                            .navigate(R.id.action_tutorial_to_agreement)
                    } else {
                        fragment.activity?.finish()
                    }
                } else if (fragment.activity is TutorialActivity) {
                    val pager = fragment.requiredBinding.viewPager
                    // Advances one page until the last. With three items, pages 0 and 1 move
                    // forward, while page 2 logs the close event and finishes the activity.
                    if (pager.currentItem < fragment.pagerAdapter.items.size - 1) {
                        pager.currentItem = pager.currentItem + 1
                    } else {
                        UiUtils.logFragmentEvent(fragment, AnalyticsEvent.ABOUTAPP_CLOSE)
                        fragment.activity?.finish()
                    }
                }
            }
            TYPE_COMMON_CHECK_BUTTON -> {
                val button = target as CommonCheckButton
                val checked = button.checked
                // checked.value must already be non-null here, because a null value makes !! throw
                // NullPointerException. Otherwise each click flips true to false and back.
                checked.value = !checked.value!!
            }
            // This branch and the final else pass the clicked view to static handlers on the
            // target's class. The else catches every code not listed above, not just one.
            TYPE_POPINFO_SEGMENT_SELECT -> PopinfoSegmentSelect.onSendButtonClick(target as PopinfoSegmentSelect, view)
            else -> PopinfoSegmentV2.onCancelButtonClick(target as PopinfoSegmentV2, view)
        }
    }
}
