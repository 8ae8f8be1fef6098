/*
 * Shows the WAF error dialog on the activity only when the value is exactly true; false and null
 * are ignored.
 */
package app.passwordreset

import app.ui.util.UiUtils
import jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetActivity

/**
 * 値がtrueの時にWAFエラーダイアログを表示するリスナ。
 *
 * @param activity [BrireVikPasswordResetActivity]
 */
class ResetSuccessListener(private val activity: BrireVikPasswordResetActivity) : (Boolean?) -> Unit {

    override fun invoke(isSuccess: Boolean?) {
        if (isSuccess == true) {
            // WAF
            UiUtils.showWafErrorDialogFromActivity(activity)
        }
    }
}
