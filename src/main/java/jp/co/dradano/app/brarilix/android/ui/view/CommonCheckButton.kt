/*
 * Checkable container view: tapping the row or the checkbox updates one checked LiveData, which is
 * observed once a lifecycle owner exists, and child views declared inside it in XML are placed
 * into the inflated layout's child container.
 */
package jp.co.dradano.app.brarilix.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.CheckButtonBaseBinding
import jp.co.dradano.app.brarilix.android.R
import ui.listener.CheckButtonAttachListener
import ui.listener.CheckChangeForwarder
import ui.listener.CheckButtonEnabledObserver

class CommonCheckButton(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    var binding: CheckButtonBaseBinding? = null

    val checked = MutableLiveData<Boolean>()

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_common_check_button, this, true)

        // Starting at false keeps the not-null assertion in the click handler below from failing.
        checked.value = false
        val value = checked.value

        if (isAttachedToWindow) {
            val owner = findViewTreeLifecycleOwner()
            if (owner != null) {
                checked.observe(owner, CheckButtonEnabledObserver(this, this))
            }
        } else
            addOnAttachStateChangeListener(CheckButtonAttachListener(this, this))

        // Tapping anywhere on the root flips the value; the checkbox listener on the next line
        // writes the box's own state instead.
        binding?.root?.setOnClickListener { checked.value = !checked.value!! }
        binding?.checkBox?.setOnCheckedChangeListener { _, isChecked -> checked.value = isChecked }

        if (attrs != null) {
            val attributes = context.theme
                .obtainStyledAttributes(attrs, R.styleable.CommonCheckButton, 0, 0)
            // Styleable index 0 sets the initial checked state, false when absent.
            checked.value = attributes.getBoolean(0, false)
            attributes.recycle()
        }
    }

    override fun addView(child: View?, index: Int, params: ViewGroup.LayoutParams?) {
        // While the layout is inflated in init, binding is still null, so the layout root goes
        // through super.addView; children added after that land in childView.
        binding?.childView.let { childView ->
            if (childView == null) {
                super.addView(child, index, params)
            } else {
                childView.addView(child, index, params)
            }
        }
    }

    fun <T : View> setOnChildClickListener(
        @IdRes viewId: Int, listener: View.OnClickListener?) {
        // Looks the ID up only inside childView; nothing happens if it is not found there.
        binding?.childView?.findViewById<T>(viewId)?.setOnClickListener(listener)
    }

    fun setOnCheckedChangeListener(listener: CompoundButton.OnCheckedChangeListener) {
        // Replaces the listener set in init, wrapping the given one together with this view.
        binding?.checkBox?.setOnCheckedChangeListener(CheckChangeForwarder(this, listener))
    }
}
