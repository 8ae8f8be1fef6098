/*
 * Turns the outcome of a password reset request into UI on the reset activity. A Success whose
 * result is true shows a non-cancelable dialog whose close button finishes the activity and opens
 * login. Any other Success maps known error codes to specific messages and falls back to a generic
 * one. An Error is logged and, unless flagged as a WAF error, also shows the generic message. Null
 * and other states do nothing.
 */
package app.passwordreset

import android.content.Intent
import android.util.Log
import app.dialog.AlertDialogFragment
import app.ui.util.UiUtils
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordReset
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.BrireVikLoginActivity
import jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetActivity

/**
 * パスワードリセット結果の取り扱いハンドラ
 *
 * @param activity [BrireVikPasswordResetActivity]
 */
class ResetResultHandler(private val activity: BrireVikPasswordResetActivity) : (Future<AccountPasswordReset>?) -> Unit {

    override fun invoke(accountPasswordResetFuture: Future<AccountPasswordReset>?) {

        when (accountPasswordResetFuture) {
            is Future.Success -> {
                // 正常系の時
                if (accountPasswordResetFuture.value.result == true) {
                    // The value of show() ends the run block and is what also passes to
                    // UiUtils.showDialogFragment under the tag "signup".
                    AlertDialogFragment.DialogBuilder().run {
                        message = activity.getString(R.string.kohnan_pay_password_reset__result)
                        setPositiveButton(R.string.common_close) { _, _ ->
                            activity.run {
                                // Finishing first removes the reset screen, so going back from
                                // login does not return to it.
                                finish()
                                startActivity(Intent(this, BrireVikLoginActivity::class.java))
                            }
                        }
                        cancelable = false
                        show()
                    }.also { UiUtils.showDialogFragment(it, activity.supportFragmentManager, "signup") }
                } else {
                    // エラーの時
                    accountPasswordResetFuture.value.errorCode?.let {
                        when (it) {
                            "ERR_VW_000" -> {
                                activity.showMessageDialog(activity.getString(R.string.em100))
                                // Each matched code returns from invoke, which skips the generic
                                // message below; unmatched or null codes fall through to it.
                                return
                            }
                            "ERR_VW_001" -> {
                                activity.showMessageDialog(activity.getString(R.string.em101))
                                return
                            }
                            "ERR_VW_006" -> {
                                activity.showMessageDialog(activity.getString(R.string.em104))
                                return
                            }
                        }
                    }

                    // それ以外のエラー
                    activity.showMessageDialog(activity.getString(R.string.em001))
                }
            }
            is Future.Error -> {
                Log.e("BrireVikPasswordResetActivity", accountPasswordResetFuture.error.toString())

                // WAF以外の失敗の時
                if (!accountPasswordResetFuture.isWafError) {
                    // A WAF error is only logged here and shows nothing.
                    activity.showMessageDialog(activity.getString(R.string.em001))
                }
            }
            else -> {}
        }
    }
}
