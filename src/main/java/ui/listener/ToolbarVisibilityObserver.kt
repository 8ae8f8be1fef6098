/*
 * Passes the flag to the binding's refreshable setting, with null read as false.
 */
package ui.listener

import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar

class ToolbarVisibilityObserver(
    private val toolbar: CommonToolbar
) : (Boolean?) -> Unit {

    override fun invoke(enabled: Boolean?) {
        toolbar.binding.setRefreshable(enabled ?: false)
    }
}
