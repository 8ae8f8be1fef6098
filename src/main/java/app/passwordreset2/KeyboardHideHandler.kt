/*
 * Callback that shows the WAF error dialog on the activity only when given exactly true; false and
 * null are ignored.
 */
package app.passwordreset2

import app.ui.util.UiUtils
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestActivity

class KeyboardHideHandler(private val activity: BrireVikPasswordResetRequestActivity) : (Boolean?) -> Unit {
    override fun invoke(it: Boolean?) {
        if (true == it) {
            UiUtils.showWafErrorDialogFromActivity(activity)
        }
    }
}
