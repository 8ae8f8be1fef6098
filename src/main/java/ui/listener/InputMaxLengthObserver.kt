/*
 * Sets the input's maximum length, using a limit of 100 when the emitted value is null.
 */
package ui.listener

import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText

class InputMaxLengthObserver(
    private val inputText: CommonInputText
) : (Int?) -> Unit {

    override fun invoke(maxLength: Int?) {
        inputText.binding.setColorRes(maxLength ?: 100)
    }
}
