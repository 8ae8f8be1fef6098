/*
 * Sets whether the modal toolbar's return control is shown, treating a null value as hidden.
 */
package ui.listener

import jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar

class ModalToolbarVisibilityObserver(
    private val toolbar: ModalToolbar
) : (Boolean?) -> Unit {

    override fun invoke(enabled: Boolean?) {
        toolbar.binding.setReturnVisible(
            enabled ?: false
        )
    }
}
