/*
 * Sets the modal toolbar's title, using an empty string when the value is null.
 */
package ui.listener

import jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar

class ModalToolbarTitleObserver(
    private val toolbar: ModalToolbar
) : (String?) -> Unit {

    override fun invoke(title: String?) {
        toolbar.binding.setTitle(title ?: "")
    }
}
