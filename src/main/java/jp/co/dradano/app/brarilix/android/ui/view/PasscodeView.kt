/*
 * A six-box passcode entry that moves focus forward as each box is filled, moves it back on delete
 * from an empty box, and hands the joined text to a listener when the last box's done action
 * fires. The constructor wires listeners on every box through the companion's static handlers,
 * which reach back into the view for its box list and listener. The soft keyboard is requested
 * when the first box is focused and hidden when the view leaves the window.
 */
package jp.co.dradano.app.brarilix.android.ui.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Log
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.LinearLayoutCompat
import app.databinding.ViewPasscodeBinding

class PasscodeView : LinearLayoutCompat {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        // Reading inputBoxes here triggers the lazy binding, so the layout is inflated inside the
        // constructor before any listener is wired.
        inputBoxes.forEachIndexed { index, box ->
            with(box.passcodeBox) {
                // Boxes 0 to 4 advance focus on input and use the next action; box 5, the last,
                // uses the done action instead.
                if (index < inputBoxes.lastIndex) {
                    imeOptions = EditorInfo.IME_ACTION_NEXT
                    addTextChangedListener(object : TextWatcher {
                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

                        override fun afterTextChanged(s: Editable?) {
                            // Any non-blank change, such as typing one character, moves focus to
                            // the next box; clearing a box leaves focus where it is.
                            if (!(s ?: "").isBlank()) {
                                inputBoxes[index + 1].passcodeBox.requestFocus()
                            }
                        }
                    })
                    setOnKeyListener { _, keyCode, event ->
                        onDeleteKey(this, index, this@PasscodeView, keyCode, event)
                    }
                } else {
                    imeOptions = EditorInfo.IME_ACTION_DONE
                    setOnKeyListener { _, keyCode, event ->
                        onBackspaceKey(this, index, this@PasscodeView, keyCode, event)
                    }
                }
                setOnEditorActionListener { _, actionId, _ ->
                    onEditorAction(this, this@PasscodeView, actionId)
                }
                // A tap on any box sends focus back to the first box.
                setOnClickListener { focusFirstInput(this@PasscodeView) }
            }
        }
        focusFirstInput(this)
    }

    /**
     * 6桁入力ボックス
     */
    val binding: ViewPasscodeBinding by lazy {
        ViewPasscodeBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private val inputBoxes by lazy {
        listOf(binding.passcode1, binding.passcode2, binding.passcode3, binding.passcode4, binding.passcode5, binding.passcode6)
    }

    private var inputCompletedListener: ((received: String) -> Unit)? = null

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Hides the keyboard using this view's window token as the boxes leave the window.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.hideSoftInputFromWindow(windowToken, 0)
    }

    fun focusAndShowKeyboard(view: View) {
        view.requestFocusFromTouch()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun clearInputs() {
        inputBoxes.forEach {
            // Clearing leaves blank text, so the focus-advance watchers do not move focus during
            // this loop.
            it.passcodeBox.text?.clear()
        }
        focusFirstInput(this)
    }

    fun setOnInputCompletedListener(listener: ((String) -> Unit)?) {
        inputCompletedListener = listener
    }

    companion object {
        private fun focusFirstInput(view: PasscodeView) {
            view.focusAndShowKeyboard(view.inputBoxes.first().passcodeBox)
        }

        private fun onEditorAction(
            passcodeBox: ProhibitAutoFillEditText,
            view: PasscodeView,
            actionId: Int
        ): Boolean {
            // For next or done, a blank box consumes the action so focus and submission stay put;
            // a filled box lets it through.
            var consumed = false
            if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE) {
                consumed = true
                if (!(passcodeBox.text ?: "").isBlank()) {
                    consumed = false
                }
            }
            if (!consumed && actionId == EditorInfo.IME_ACTION_DONE) {
                // Each box's text is joined in order; with boxes "1", "2", "", "4", "5", "6" the
                // result is "12456", length 5, so only the log runs and the listener is not
                // called.
                val passcode = view.inputBoxes.mapIndexed { _, inputBox -> inputBox.passcodeBox.text.toString() }
                    .joinToString("")
                when {
                    passcode.length != 6 -> {
                        Log.e("PasscodeView", "wrong passcode length[${passcode.length}]")
                    }
                    else -> {
                        view.inputCompletedListener?.invoke(passcode)
                    }
                }
            }
            return consumed
        }

        private fun onDeleteKey(
            passcodeBox: ProhibitAutoFillEditText,
            index: Int,
            view: PasscodeView,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            var consumed = false
            // Only key-up is consumed, so key-down is left to the editor; on key-up, if this box
            // is blank, focus moves to the previous box, for example from index 3 to index 2,
            // while index 0 stays put.
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                consumed = true
                if ((passcodeBox.text ?: "").isBlank() && index > 0) {
                    view.inputBoxes[index - 1].passcodeBox.requestFocus()
                }
            }
            return consumed
        }

        private fun onBackspaceKey(
            passcodeBox: ProhibitAutoFillEditText,
            index: Int,
            view: PasscodeView,
            keyCode: Int,
            event: KeyEvent
        ): Boolean {
            var consumed = false
            // Same rule for the last box: a delete key-up on a blank sixth box moves focus to the
            // fifth.
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_DEL) {
                consumed = true
                if ((passcodeBox.text ?: "").isBlank() && index > 0) {
                    view.inputBoxes[index - 1].passcodeBox.requestFocus()
                }
            }
            return consumed
        }
    }
}
