/*
 * Copies each emitted hint into the input's binding, using an empty string when the value is null.
 */
package ui.listener

import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText

class InputHintObserver(
    private val inputText: CommonInputText
) : (String?) -> Unit {

    override fun invoke(hint: String?) {
        inputText.binding.setHintText(hint ?: "")
    }
}
