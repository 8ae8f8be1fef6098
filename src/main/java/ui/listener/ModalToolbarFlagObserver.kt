/*
 * Sets whether the modal toolbar's close control is shown, with null read as hidden.
 */
package ui.listener

import jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar

class ModalToolbarFlagObserver(
    private val toolbar: ModalToolbar
) : (Boolean?) -> Unit {

    override fun invoke(enabled: Boolean?) {
        toolbar.binding.setCloseVisible(
            enabled ?: false
        )
    }
}
