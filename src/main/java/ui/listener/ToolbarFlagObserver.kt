/*
 * Sets whether the toolbar's return control is shown, with null read as hidden.
 */
package ui.listener

import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar

class ToolbarFlagObserver(
    private val toolbar: CommonToolbar
) : (Boolean?) -> Unit {

    override fun invoke(enabled: Boolean?) {
        toolbar.binding.setReturnVisible(
            enabled ?: false
        )
    }
}
