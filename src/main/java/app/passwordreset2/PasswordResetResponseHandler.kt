/*
 * Turns the outcome of a password reset request into UI on the activity. A success carrying a true
 * result shows a confirmation dialog whose button closes the screen. A success with any other
 * result maps errorCode to one of four messages. A failure is logged and, unless it is flagged as
 * a WAF error, shown with the generic message. Other Future states are ignored.
 */
package app.passwordreset2

import android.util.Log
import app.dialog.AlertDialogFragment
import app.ui.util.UiUtils
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordResetRequest
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestActivity

class PasswordResetResponseHandler(private val activity: BrireVikPasswordResetRequestActivity) : (Future<*>) -> Unit {
    override fun invoke(future: Future<*>) {
        when (future) {
            is Future.Success<*> -> {
                // Assumes the success value is an AccountPasswordResetRequest; any other type
                // throws ClassCastException here.
                val data = future.value as AccountPasswordResetRequest
                if (true == data.result) {
                    // リクエスト成功の場合
                    val dialog = AlertDialogFragment.DialogBuilder().run {
                        this.message = activity.getString(R.string.im008)
                        this.setPositiveButton(R.string.common_close, CloseDialogListener(activity))
                        this.cancelable = false
                        this.show()
                    }
                    UiUtils.showDialogFragment(dialog, activity.supportFragmentManager, "signup")
                } else {
                    // A false or null result lands here; any code other than the three listed,
                    // including null, falls back to em001.
                    when (data.errorCode) {
                        "ERR_VW_000" -> {
                            val message = activity.getString(R.string.em100)
                            activity.showErrorDialog(message)
                        }
                        "ERR_VW_009" -> {
                            val message = activity.getString(R.string.em107)
                            activity.showErrorDialog(message)
                        }
                        "ERR_VW_010" -> {
                            val message = activity.getString(R.string.em108)
                            activity.showErrorDialog(message)
                        }
                        else -> {
                            val message = activity.getString(R.string.em001)
                            activity.showErrorDialog(message)
                        }
                    }
                }
            }
            is Future.Error -> {
                Log.e("BrireVikPasswordResetRequestActivity", future.error.toString())
                // WAF errors get no dialog here, only the log line.
                if (!future.isWafError) {
                    val message = activity.getString(R.string.em001)
                    activity.showErrorDialog(message)
                }
            }
            else -> {}
        }
    }
}
