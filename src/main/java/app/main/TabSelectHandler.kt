/*
 * Selects the bottom tab at a TabKind's ordinal; a null kind or a missing tab does nothing, and an
 * already selected tab is not selected again.
 */
package app.main

import jp.co.dradano.app.brarilix.android.ui.main.MainActivity

internal class TabSelectHandler(private val activity: MainActivity) : (TabKind?) -> Unit {

    override fun invoke(t: TabKind?) {
        (activity.binding.bottomTabs.getTab(t?.ordinal ?: return))?.also {
            if (!it.isSelected) it.select()
        }
    }
}
