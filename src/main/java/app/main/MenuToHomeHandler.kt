/*
 * Ignores its argument and replaces the pending action with HOME only when it is MENU.
 */
package app.main

import jp.co.dradano.app.brarilix.android.ui.main.MainActivity

internal class MenuToHomeHandler(private val activity: MainActivity) : (Boolean?) -> Unit {

    override fun invoke(t: Boolean?) {
        if (activity.viewModel.pendingAction.value === TabKind.MENU) {
            activity.viewModel.setPendingAction(TabKind.HOME)
        }
    }
}
