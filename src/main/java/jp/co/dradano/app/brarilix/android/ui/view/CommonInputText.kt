/*
 * Text input view that inflates its own layout and drives it from LiveData for text, hint, input
 * mode and maximum length. Observers attach immediately when a lifecycle owner is found, otherwise
 * via an attach-state listener, and initial values come from XML attributes. The left icon swaps
 * paired input modes, and input mode 5 enables pull-down click handling.
 */
package jp.co.dradano.app.brarilix.android.ui.view

import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.TextInputBinding
import jp.co.dradano.app.brarilix.android.R
import ui.listener.InputAttachListener
import ui.listener.InputHintObserver
import ui.listener.InputKeyListener
import ui.listener.InputMaxLengthObserver
import ui.listener.InputTextObserver
import ui.listener.InputTypeObserver

class CommonInputText(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    /**
     * Only pushes text into the field; user edits are read back through getText, not through this
     * LiveData.
     */
    internal val text = MutableLiveData<String>()

    val hint = MutableLiveData<String>()

    val inputMode = MutableLiveData<Int>()

    val maxLength = MutableLiveData<Int>()

    lateinit var binding: TextInputBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_common_input_text, this, true)
        if (isAttachedToWindow) {
            val owner = findViewTreeLifecycleOwner()
            if (owner != null) {
                text.observe(owner, InputTextObserver(this))
                hint.observe(owner, InputHintObserver(this))
                inputMode.observe(owner, InputTypeObserver(this))
                maxLength.observe(owner, InputMaxLengthObserver(this))
            }
        } else
            addOnAttachStateChangeListener(InputAttachListener(this, this))
        // 左アイコンでパスワードの表示/非表示を切り替える(3<->4, 7<->8)
        binding.leftIcon.setOnClickListener {
            // Any other mode, including null, leaves the value unchanged.
            when (inputMode.value) {
                3 -> inputMode.value = 4
                4 -> inputMode.value = 3
                7 -> inputMode.value = 8
                8 -> inputMode.value = 7
            }
        }
        binding.inputField.setOnKeyListener(InputKeyListener(context, this))
        if (attrs != null) {
            val attribute = context.theme.obtainStyledAttributes(
                attrs, R.styleable.CommonInputText, 0, 0)
            // Styleable indices: 3 is the text, 0 the hint, 2 the input mode (default 0) and 1 the
            // maximum length (default 100).
            text.value = attribute.getString(3)
            hint.value = attribute.getString(0)
            inputMode.value = attribute.getInt(2, 0)
            maxLength.value = attribute.getInt(1, 100)
            attribute.recycle()
        }
    }

    fun setOnPullDownClickListener(listener: OnClickListener) {
        // Checked once at call time, so the listener is dropped if the mode only becomes 5
        // afterwards.
        if (inputMode.value != 5) return
        binding.inputField.setOnClickListener(listener)
        binding.root.setOnClickListener(listener)
    }

    fun getText(): String {
        // Reads the field directly, so it reflects typing even when text still holds an older
        // value.
        return binding.inputField.text.toString()
    }

    fun addTextWatcher(watcher: TextWatcher) {
        binding.inputField.addTextChangedListener(watcher)
    }

    fun setInputMode(type: Int) {
        inputMode.value = type
    }

    fun setText(value: String) {
        text.value = value
    }
}
