/*
 * A toolbar that inflates a data-bound layout into itself and drives its left icon, right icon and
 * label from three LiveData holders. Values come first from the view's XML attributes and later
 * from the setters. Observers registered against the view tree's lifecycle owner copy each change
 * onto the bound views. The holders are filled in the constructor, before the view is normally
 * attached, so LiveData replays their latest values once the owner is active; attribute values
 * reach the views after attachment, not at once.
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
import app.databinding.SimpleToolbarBinding
import jp.co.dradano.app.brarilix.android.R

class CommonToolbar(context: Context, attrs: AttributeSet?) : Toolbar(context, attrs, 0) {

    /**
     * Assigned once in the init block; the inflated layout is added as a child of this toolbar.
     */
    var binding: SimpleToolbarBinding

    /**
     * Starts at false, like refreshable, so the non-null assertions in the visibility observers
     * hold even when no attribute sets it.
     */
    private val returnVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().also { it.setValue(false) }
    private val refreshable: MutableLiveData<Boolean> = MutableLiveData(false)
    /**
     * Has no initial value, so its observer does not fire until a title is set; it may then hold
     * null when the attribute is absent, which the label shows as empty text.
     */
    private val title: MutableLiveData<String> = MutableLiveData<String>()

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.view_common_toolbar,
            this,
            true
        )
        // run the binding's first pass now, so that it does not reset the icons and title set below on attach
        binding.executePendingBindings()

        // A view built from XML is not yet attached here, so the else branch is the usual path; in
        // either branch no observer is registered if the view tree has no lifecycle owner.
        if (isAttachedToWindow) {
            val lifecycleOwner = findViewTreeLifecycleOwner()
            lifecycleOwner?.also {
                returnVisible.observe(it) {
                    binding.leftIcon.visibility = if (returnVisible.value!!) VISIBLE else INVISIBLE
                }
                refreshable.observe(it) {
                    binding.rightIcon.visibility = if (refreshable.value!!) VISIBLE else INVISIBLE
                }
                title.observe(it) {
                    binding.label.text = title.value
                }
            }
        } else {
            addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    // Removed first so the observers are registered on the first attach only, not
                    // again on each re-attach.
                    removeOnAttachStateChangeListener(this)
                    v.findViewTreeLifecycleOwner() ?.apply {
                        val owner = this
                        returnVisible.observe(owner) {
                            binding.leftIcon.visibility = if (returnVisible.value!!) VISIBLE else INVISIBLE
                        }
                        refreshable.observe(owner) {
                            binding.rightIcon.visibility = if (refreshable.value!!) VISIBLE else INVISIBLE
                        }
                        title.observe(owner) {
                            binding.label.text = title.value
                        }
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    /* do nothing */
                }

            })
        }

        // Indices 1, 0 and 2 are positions in the CommonToolbar styleable array; both flags
        // default to false and the title to null when the attribute is missing.
        attrs?.also {
            val array = context.theme.obtainStyledAttributes(it, R.styleable.CommonToolbar, 0, 0)
            returnVisible.setValue(array.getBoolean(1, false))
            refreshable.setValue(array.getBoolean(0, false))
            title.setValue(array.getString(2))
            array.recycle()
        }
    }

    fun setOnReturnListener(listener: View.OnClickListener) {
        if (returnVisible.value == false) {
            /** force return icon visibility if return listener was settled */
            returnVisible.setValue(true)
        }
        binding.leftIcon.setOnClickListener(listener)
    }

    fun setIsRefreshable(isRefreshable: Boolean) {
        refreshable.setValue(isRefreshable)
    }

    fun setOnRefreshListener(listener: View.OnClickListener) {
        binding.rightIcon.setOnClickListener(listener)
    }

    /**
     * A String argument resolves to this overload rather than Toolbar's CharSequence one, so the
     * text goes to the bound label, not to the toolbar's own title.
     */
    fun setTitle(title: String) {
        this.title.setValue(title)
    }
}
