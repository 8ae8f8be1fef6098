/*
 * Turns an integer input mode into the EditText inputType and then always passes the mode on to
 * the binding. Modes 5 and 6 also make the field non-editable, and any mode outside 0 to 8 leaves
 * the current inputType untouched.
 */
package ui.listener

import android.text.InputType
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText

class InputTypeObserver(
    private val inputText: CommonInputText
) : (Int?) -> Unit {

    override fun invoke(inputType: Int?) {
        // Maps the view's input mode (0-8) to an EditText input type
        when (inputType) {
            0 -> {
                // Mode 0 is plain single-line text.
                inputText.binding.inputField.inputType = InputType.TYPE_CLASS_TEXT
            }
            1 -> {
                inputText.binding.inputField.inputType = InputType.TYPE_CLASS_NUMBER
            }
            2 -> {
                inputText.binding.inputField.inputType =
                    (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
            }
            // Mode 3 masks the characters typed.
            3 -> {
                inputText.binding.inputField.inputType =
                    (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD)
            }
            // Mode 4 is a password variation whose characters stay visible.
            4 -> {
                inputText.binding.inputField.inputType =
                    (InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
            }
            // TYPE_NULL stops the soft keyboard from opening, and clearing focusable stops typing.
            // Keeping the field clickable means taps still reach a click listener.
            5, 6 -> {
                inputText.binding.inputField.inputType = InputType.TYPE_NULL
                inputText.binding.inputField.isFocusable = false
                inputText.binding.inputField.isClickable = true
            }
            // Mode 7 is a numeric keypad whose digits are masked.
            7 -> {
                inputText.binding.inputField.inputType =
                    (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD)
            }
            // Mode 8 gets the same inputType as mode 1. The two differ here only in the value
            // passed to setInputMode.
            8 -> {
                inputText.binding.inputField.inputType = InputType.TYPE_CLASS_NUMBER
            }
            else -> {}
        }
        // This runs after the switch for every value, including unknown ones. Null is sent as 0.
        inputText.binding.setIconRes(inputType ?: 0)
    }
}
