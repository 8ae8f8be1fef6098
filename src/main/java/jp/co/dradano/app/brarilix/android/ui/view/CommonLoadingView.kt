/*
 * Loading overlay view that inflates its own layout and drives it from two LiveData fields: a
 * loading flag for visibility and a style number for the background. Observers are attached
 * immediately when a lifecycle owner is found, otherwise through an attach-state listener that
 * also receives the context.
 */
package jp.co.dradano.app.brarilix.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.findViewTreeLifecycleOwner
import app.databinding.VisibilityBinding
import jp.co.dradano.app.brarilix.android.R
import ui.listener.LoadingAttachListener
import ui.listener.LoadingBackgroundObserver
import ui.listener.LoadingVisibilityObserver

class CommonLoadingView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs, 0) {

    val loading = MutableLiveData<Boolean>()
    val style = MutableLiveData<Int>()

    lateinit var binding: VisibilityBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), R.layout.view_common_loading, this, true)
        if (isAttachedToWindow) {
            val owner = findViewTreeLifecycleOwner()
            if (owner != null) {
                loading.observe(owner, LoadingVisibilityObserver(this))
                style.observe(owner, LoadingBackgroundObserver(this, context))
            }
        } else
            addOnAttachStateChangeListener(LoadingAttachListener(this, this, context))
        if (attrs != null) {
            val attribute = context.theme.obtainStyledAttributes(
                attrs, R.styleable.CommonLoadingView, 0, 0)
            // Index 1 is the loading flag, default false, and index 0 the style, default 0; an
            // observer registered later still receives these latest values once its owner is
            // active.
            loading.value = attribute.getBoolean(1, false)
            style.value = attribute.getInt(0, 0)
            attribute.recycle()
        }
    }
}
