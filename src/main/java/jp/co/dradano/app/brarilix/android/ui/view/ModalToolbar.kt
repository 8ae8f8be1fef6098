/*
 * A toolbar with a close icon on the right and a return icon on the left, whose visibility and
 * label are driven by LiveData filled from XML attributes. Observers are bound to the view tree's
 * lifecycle owner at construction or on first attach, and LiveData replays the attribute values
 * once that owner is active. The click setters only attach listeners; they leave icon visibility
 * as the attributes set it.
 */
package jp.co.dradano.app.brarilix.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.ItemBindingBase
import jp.co.dradano.app.brarilix.android.R

class ModalToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs, 0) {

    var binding: ItemBindingBase

    /**
     * These holders start empty; when attrs is null nothing is ever set on them, so their
     * observers never run.
     */
    private val title: MutableLiveData<String>
    private val closeVisible: MutableLiveData<Boolean>
    private val returnVisible: MutableLiveData<Boolean>

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_modal_toolbar,
            this,
            true
        )
        // run the binding's first pass now, so that it does not reset the icons and title set below on attach
        binding.executePendingBindings()
        title = MutableLiveData()
        closeVisible = MutableLiveData()
        returnVisible = MutableLiveData()

        if (isAttachedToWindow) {
            val lifecycleOwner = findViewTreeLifecycleOwner()
            lifecycleOwner?.also {
                closeVisible.observe(it) {
                    binding.rightIcon.visibility = if (closeVisible.value!!) VISIBLE else INVISIBLE
                }
                returnVisible.observe(it) {
                    binding.leftIcon.visibility = if (returnVisible.value!!) VISIBLE else INVISIBLE
                }
                title.observe(it) {
                    binding.setLabel(title.value!!)
                }
            }
        } else {
            addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removed first so the observers are registered on the first attach only.
                    removeOnAttachStateChangeListener(this)
                    v.findViewTreeLifecycleOwner() ?.apply {
                        val owner = this
                        closeVisible.observe(owner) {
                            binding.rightIcon.visibility = if (closeVisible.value!!) VISIBLE else INVISIBLE
                        }
                        returnVisible.observe(owner) {
                            binding.leftIcon.visibility = if (returnVisible.value!!) VISIBLE else INVISIBLE
                        }
                        title.observe(owner) {
                            binding.setLabel(title.value!!)
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    /* do nothing */
                }

            })
        }

        // Indices 2, 0 and 3 are positions in the ModalToolbar styleable array; the title falls
        // back to an empty string so the title observer's non-null assertion holds.
        attrs?.also {
            val array = context.theme.obtainStyledAttributes(it, R.styleable.ModalToolbar, 0, 0)
            closeVisible.setValue(array.getBoolean(2, false))
            returnVisible.setValue(array.getBoolean(0, false))
            title.setValue(array.getString(3) ?: "")
            array.recycle()
        }
    }

    fun setOnCloseListener(listener: View.OnClickListener) {
        binding.rightIcon.setOnClickListener(listener)
    }

    fun setOnReturnListener(listener: View.OnClickListener) {
        binding.leftIcon.setOnClickListener(listener)
    }

    /**
     * Writes the label through the binding directly and leaves the title LiveData unchanged; if
     * the title observer delivers after this call, for instance when the owner first becomes
     * active, it overwrites this text with the attribute value.
     */
    fun setTitle(title: String) {
        binding.setLabel(title)
    }
}
