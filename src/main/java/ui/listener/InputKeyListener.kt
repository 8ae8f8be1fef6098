/*
 * Hides the soft keyboard when Enter is pressed in a CommonInputText.
 */
package ui.listener

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText

class InputKeyListener(
    private val context: Context,
    private val inputText: CommonInputText
) : View.OnKeyListener {

    override fun onKey(v: View?, keyCode: Int, event: KeyEvent): Boolean {
        // Only the key-down of Enter matches. Its key-up and all other keys fall through.
        return when {
            ((event.action == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) -> {
                (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(
                        inputText.binding.inputField.windowToken,
                        0
                    )
                // Returning true consumes the Enter key-down, so the edit text's own handling of
                // that press is skipped.
                true
            }
            else -> {
                // Returning false lets the view handle the event normally.
                false
            }
        }
    }
}
