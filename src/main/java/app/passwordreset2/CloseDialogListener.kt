/*
 * Dialog click callback that finishes the given activity whichever button was pressed; the which
 * argument is ignored.
 */
package app.passwordreset2

import android.content.DialogInterface
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestActivity

class CloseDialogListener(private val activity: BrireVikPasswordResetRequestActivity) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialogInterface: DialogInterface, which: Int) {
        activity.finish()
    }
}
