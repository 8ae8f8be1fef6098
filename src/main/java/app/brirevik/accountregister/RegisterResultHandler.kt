/*
 * Turns the outcome of an account registration request into navigation or an error dialog. On
 * success with a true result it opens SMS phone registration and closes this screen. On a failed
 * result it maps the server error code to a message. A request error is logged and, unless it is a
 * WAF error, shown with a generic message.
 */
package app.brirevik.accountregister

import android.util.Log
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRegister
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister.BrireVikSmsPhoneRegisterActivity
import brirevik.smsauth.SmsAuthEntryPoint

internal class RegisterResultHandler(
    private val activity: BrireVikAccountRegisterActivity
) : (Future<AccountRegister>) -> Unit {
    override fun invoke(p1: Future<AccountRegister>) {
        when (p1) {
            is Future.Success -> p1.value.run {
                // A null result counts as failure and goes to the error-code branch.
                if (result == true) {

                    // Starts the next screen before finishing this one, so the user cannot
                    // navigate back to the finished form.
                    BrireVikSmsPhoneRegisterActivity.start(activity, SmsAuthEntryPoint.FromAccountRegister)
                    activity.finish()

                } else {
                    // Only ERR_VW_002 passes a callback, which finishes the activity after the
                    // dialog. Every other code, including null or an unknown code, leaves the
                    // screen open. For example, "ERR_VW_003" falls through to the generic em001
                    // message.
                    when (errorCode) {
                        "ERR_VW_000" -> activity.showErrorWithCallback(
                            message = activity.getString(R.string.em100),
                            callback = null
                        )
                        "ERR_VW_001" -> activity.showErrorWithCallback(
                            message = activity.getString(R.string.em101),
                            callback = null
                        )
                        "ERR_VW_002" -> activity.showErrorWithCallback(
                            message = activity.getString(R.string.em119),
                            callback = FinishActivityAction(activity)
                        )
                        "ERR_VW_004" -> activity.showErrorWithCallback(
                            message = activity.getString(R.string.em102),
                            callback = null
                        )
                        "ERR_VW_005" -> activity.showErrorWithCallback(
                            message = activity.getString(R.string.em103),
                            callback = null
                        )
                        "ERR_VW_006" -> activity.showErrorWithCallback(
                            message = activity.getString(R.string.em104),
                            callback = null
                        )
                        "ERR_VW_014" -> activity.showErrorWithCallback(
                            message = activity.getString(R.string.em110),
                            callback = null
                        )
                        else -> activity.showErrorWithCallback(
                            message = activity.getString(R.string.em001),
                            callback = null
                        )
                    }
                }
            }
            is Future.Error -> {
                // The tag is fixed to the activity name, so these logs appear under that screen.
                Log.e("BrireVikAccountRegisterActivity", p1.error.toString())
                // WAF errors get no dialog from this handler.
                if (!p1.isWafError) activity.showErrorWithCallback(
                    message = activity.getString(R.string.em001),
                    callback = null
                )
            }
            else -> {}
        }
    }
}
