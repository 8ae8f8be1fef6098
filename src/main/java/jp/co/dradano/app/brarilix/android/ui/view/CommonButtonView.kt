/*
 * Custom button view that inflates its own layout and drives it from two LiveData fields,
 * visibility and text. Observers are attached at once when a lifecycle owner is already found,
 * otherwise through an attach-state listener; initial values come from XML attributes.
 */
package jp.co.dradano.app.brarilix.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.TextBinding
import jp.co.dradano.app.brarilix.android.R
import ui.listener.ButtonAttachListener
import ui.listener.ButtonEnabledObserver
import ui.listener.ButtonTextObserver

class CommonButtonView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    val visible = MutableLiveData<Boolean>()
    val buttonText = MutableLiveData<String>()

    lateinit var binding: TextBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_common_button, this, true)
        // In construction the view is usually not yet attached, so the listener path is the common
        // one; if attached but no owner is found, nothing is observed.
        if (isAttachedToWindow) {
            val owner = findViewTreeLifecycleOwner()
            if (owner != null) {
                visible.observe(owner, ButtonEnabledObserver(this, this))
                buttonText.observe(owner, ButtonTextObserver(this))
            }
        } else
            addOnAttachStateChangeListener(ButtonAttachListener(this, this))
        if (attrs != null) {
            val attribute = context.theme.obtainStyledAttributes(
                attrs, R.styleable.CommonButtonView, 0, 0)
            // Styleable index 1 is visibility, default true, and index 0 is the text, null when
            // absent; any observer registered later gets these latest values once its owner is
            // active.
            visible.value = attribute.getBoolean(1, true)
            buttonText.value = attribute.getString(0)
            attribute.recycle()
        }
    }

    fun setButtonText(text: String) {
        buttonText.value = text
    }
}
