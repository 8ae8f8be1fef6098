/*
 * Sets the toolbar title, using an empty string when the value is null.
 */
package ui.listener

import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar

class ToolbarTitleObserver(
    private val toolbar: CommonToolbar
) : (String?) -> Unit {

    override fun invoke(title: String?) {
        toolbar.binding.setTitle(title ?: "")
    }
}
