/*
 * Acts as a callback for the history activity: each message it receives is shown in a
 * non-cancelable alert with a single close button. The dialog is shown through UiUtils with the
 * activity's fragment manager and a fixed tag.
 */
package app.activity

import app.dialog.AlertDialogFragment
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.history.BrireVikHistoryActivity
import app.ui.util.UiUtils

internal class ErrorMessageObserver(val activity: BrireVikHistoryActivity) : (String) -> Unit {
    override fun invoke(value: String) {
        val builder = AlertDialogFragment.DialogBuilder()
        builder.message = value
        builder.setPositiveButton(R.string.common_close, null)
        builder.cancelable = false
        val dialog = builder.show()
        val fragmentManager = activity.supportFragmentManager
        UiUtils.showDialogFragment(dialog, fragmentManager, "BrireVikHistoryActivity")
    }
}
