/*
 * Callback that calls UiUtils.showWafErrorDialogFromActivity on the history activity only when it
 * receives true; false and null do nothing.
 */
package app.activity

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.history.BrireVikHistoryActivity
import app.ui.util.UiUtils

internal class LoadingStateObserver(val activity: BrireVikHistoryActivity) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        if (value == true) {
            UiUtils.showWafErrorDialogFromActivity(activity)
        }
    }
}
