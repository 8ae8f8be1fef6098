/*
 * Puts each emitted label into the button's binding, using an empty string when the value is null.
 */
package ui.listener

import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView

class ButtonTextObserver(
    private val button: CommonButtonView
) : (String?) -> Unit {

    override fun invoke(text: String?) {
        button.binding.setText(text ?: "")
    }
}
