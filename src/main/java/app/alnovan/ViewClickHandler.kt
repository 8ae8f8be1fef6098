/*
 * Routes clicks for many screens through one View.OnClickListener. Each instance holds a target
 * object and an integer kind, and onClick casts the target to the type that kind expects before
 * running that screen's action. The actions include closing a screen or dialog, logging an
 * analytics event, validating form input, opening another activity, and starting a background
 * repository call. Invalid input is reported through the screen's message dialog. Nothing checks
 * that the target fits its kind until the cast runs at click time.
 */
package app.alnovan

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.util.Patterns
import android.view.View
import android.widget.Toast
import app.event.AnalyticsEvent
import app.ui.util.UiUtils
import app.usecase.ReAuthAccountCoroutine
import java.io.Serializable
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewActivity
import jp.co.dradano.app.brarilix.android.ui.alnovan.AlnovanListActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.history.BrireVikHistoryActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.memberinforegisterguidance.BrireVikMemberInfoRegisterGuidanceActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup.BrireVikSignUpActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister.BrireVikSmsPhoneRegisterActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.BrireVikLoginActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate.BrireVikMailAddressUpdateActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate.BrireVikPasswordUpdateActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten.AboutRakutenPointCardActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.security.PasscodeSettingsActivity
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity
import jp.quavalor.popinfo.sdk.PopinfoSegmentSelect
import jp.quavalor.popinfo.sdk.PopinfoSegmentV2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Both target and kind are fixed at construction, so an instance always performs the same action
 * on the same object.
 */
class ViewClickHandler(val target: Any, val kind: Int) : View.OnClickListener {
    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // Each branch casts target with as, so a target of the wrong type for its kind throws
        // ClassCastException when clicked; kinds 13 to 15 (whose screens now set their own
        // listeners) and any kind outside 0 to 17, negatives included, fall to the else branch.
        when (kind) {
            0 -> (target as AlnovanListActivity).finish()
            1 -> (target as Dialog).cancel()
            2 -> (target as BrireVikHistoryActivity).onBackPressed()
            3 -> {
                val activity = target as BrireVikAccountRegisterActivity
                UiUtils.sendEventFromActivity(activity, AnalyticsEvent.EMAILREGISTER_TOS)
                val title = activity.getString(R.string.agreement_title)
                val intent = Intent(activity, CommonWebViewActivity::class.java)
                intent.putExtra(
                    "url",
                    "https://www.terms.example/pre/appkiyaku/220307_kiyaku_app_mobile_mbapptokuten.html"
                )
                // The title extra is added only when the string lookup returns non-null, so the
                // web view activity may get no title key.
                if (title != null) {
                    intent.putExtra("title", title)
                }
                // Casting null to Serializable? selects the putExtra(String, Serializable)
                // overload, because a bare null matches several overloads and does not compile;
                // the key is still present and holds null.
                intent.putExtra("post_data", null as Serializable?)
                activity.startActivity(intent)
            }
            4 -> {
                val activity = target as BrireVikMemberInfoRegisterGuidanceActivity
                UiUtils.sendEventFromActivity(activity, AnalyticsEvent.RECOMREGISTERINFO_LATER)
                activity.finish()
            }
            5 -> {
                val activity = target as BrireVikSignUpActivity
                UiUtils.sendEventFromActivity(activity, AnalyticsEvent.BRIREVIK_REGISTER_SEND)
                val email = activity.binding.mailAddressInput.getText()

                if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    val viewModel = activity.viewModel
                    val useCase = viewModel.signUpUseCase
                    val postLiveData = viewModel.accountResult
                    // The use case starts the request in its own scope, so the click returns at
                    // once; it gets the email along with the view model's accountResult.
                    useCase.startSignUp(email, postLiveData)
                } else {
                    val errorCode = R.string.ve006
                    val errorContent = R.string.error_message_mail_address
                    // ve006 is a format string whose argument is the field-specific text, so the
                    // same template covers each empty or invalid field.
                    val errorMessage = activity.getString(errorCode, activity.getString(errorContent))
                    activity.showMessageDialog(errorMessage)
                }
            }
            6 -> (target as BrireVikSmsPhoneRegisterActivity).finish()
            7 -> {
                val activity = target as BrireVikLoginActivity
                UiUtils.sendEventFromActivity(activity, AnalyticsEvent.LOGIN_PASSWORD_FORGOT)
                val intent = Intent(activity, BrireVikPasswordResetRequestActivity::class.java)
                activity.startActivity(intent)
            }
            8 -> (target as BrireVikPasswordResetRequestActivity).finish()
            9 -> {
                val activity = target as BrireVikMailAddressUpdateActivity
                val domain = activity.getString(R.string.kohnan_pay_sign_up__domain_value)
                // The domain resource string goes to the clipboard as plain text with an empty
                // label, and a toast confirms the copy.
                val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("", activity.getString(R.string.kohnan_pay_sign_up__domain_value))
                cm.setPrimaryClip(clip)
                Toast.makeText(activity, activity.getString(R.string.im007), Toast.LENGTH_SHORT).show()
            }
            10 -> {
                val update = target as BrireVikPasswordUpdateActivity
                UiUtils.sendEventFromActivity(update, AnalyticsEvent.PASSWORD_REISSUE_DO)
                UiUtils.sendEventFromActivity(update, AnalyticsEvent.CHANGEPASSWORD_CONFIRM)
                // valueCheck starts true and any failed check clears it; the checks run in order
                // (current password, new password, confirmation, then match) and are nested in
                // else branches, so only the first failure shows a dialog.
                var valueCheck = true
                if (!update.binding.currentPasswordInput.getText().isNotBlank()) {
                    val errorCode = R.string.ve006
                    val errorContent = R.string.error_message_current_password
                    val errorMessage = update.getString(errorCode, update.getString(errorContent))
                    update.showMessageDialog(errorMessage)
                    valueCheck = false
                } else {
                    val newPassword = update.binding.newPasswordInput.getText()
                    if (!newPassword.isNotBlank()) {
                        val errorCode = R.string.ve006
                        val errorContent = R.string.error_message_new_password_or_confirm
                        val errorMessage = update.getString(errorCode, update.getString(errorContent))
                        update.showMessageDialog(errorMessage)
                        valueCheck = false
                    } else {
                        val confirmPassword = update.binding.confirmPasswordInput.getText()
                        if (!confirmPassword.isNotBlank()) {
                            val errorCode = R.string.ve006
                            val errorContent = R.string.error_message_new_password_or_confirm
                            val errorMessage = update.getString(errorCode, update.getString(errorContent))
                            update.showMessageDialog(errorMessage)
                            valueCheck = false
                        } else if (newPassword != confirmPassword) {
                            val errorCode = R.string.ve004
                            val errorContent = R.string.error_message_input_password
                            val errorMessage = update.getString(errorCode, update.getString(errorContent))
                            update.showMessageDialog(errorMessage)
                            valueCheck = false
                        }
                    }
                }
                // Only after every check passes does re-authentication start, with the current
                // password and the view model's reAuthResult handed to the use case on the main
                // dispatcher (the result is set on the LiveData).
                if (valueCheck) {
                    val viewModel = update.viewModel
                    val currentPassword = update.binding.currentPasswordInput.getText()
                    val useCase = viewModel.passwordUpdateUseCase
                    val postLiveData = viewModel.reAuthResult
                    CoroutineScope(Dispatchers.Main).launch {
                        ReAuthAccountCoroutine(useCase, postLiveData, currentPassword)()
                    }
                }
            }
            11 -> (target as AboutRakutenPointCardActivity).finish()
            12 -> {
                val activity = target as PasscodeSettingsActivity
                // finish only schedules the activity's end, so the activity can still be passed to
                // the keyboard call that follows.
                activity.finish()
                UiUtils.hideKeyboard(activity)
            }
            16 -> {
                val activity = target as SmsAuthActivity
                // Only current items 0 and 1 lead to a call; any other value makes the click do
                // nothing.
                when (activity.viewPager.currentItem) {
                    0 -> activity.presenter.onCloseClicked(2)
                    1 -> activity.presenter.onCloseClicked(3)
                }
            }
            17 -> {
                // Only this branch and the else branch use the clicked view; the others ignore v,
                // so it may be null for them.
                PopinfoSegmentSelect.onBackButtonClick(target as PopinfoSegmentSelect, v)
            }
            else -> {
                PopinfoSegmentV2.onBackButtonClick(target as PopinfoSegmentV2, v)
            }
        }
    }
}
