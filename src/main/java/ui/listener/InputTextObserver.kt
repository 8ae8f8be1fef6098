/*
 * Copies each emitted text into the input's binding, using an empty string when the value is null.
 */
package ui.listener

import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText

class InputTextObserver(
    private val inputText: CommonInputText
) : (String?) -> Unit {

    override fun invoke(text: String?) {
        inputText.binding.setTitleText(text ?: "")
    }
}
