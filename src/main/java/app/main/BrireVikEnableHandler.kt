/*
 * On true, flags the activity so TabSelectedListener skips its mail-change check, then requests
 * the KOHNAN_PAY tab.
 */
package app.main

import jp.co.dradano.app.brarilix.android.ui.main.MainActivity

internal class BrireVikEnableHandler(private val activity: MainActivity) : (Boolean) -> Unit {

    override fun invoke(t: Boolean) {
        if (t) {
            activity.hasPendingAction = true

            activity.viewModel.setPendingAction(TabKind.KOHNAN_PAY)
        }
    }
}
