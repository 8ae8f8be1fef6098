/*
 * Waits until the view is attached before subscribing to a CommonButtonView's visible and
 * buttonText LiveData. Only an attached view can yield a lifecycle owner from
 * ViewTreeLifecycleOwner. Both observers then live as long as that owner.
 */
package ui.listener

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView

class ButtonAttachListener(
    private val view: View,
    private val button: CommonButtonView
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // The listener removes itself before observing, so a later re-attach does not register
        // duplicate observers.
        this.view.removeOnAttachStateChangeListener(this)
        // When the tree has no lifecycle owner, nothing is observed, and there is no retry because
        // the listener is already removed.
        view.findViewTreeLifecycleOwner()?.let {
            // Here `view` is the attached view passed to this method, and that is the view whose
            // clickability the enabled observer controls.
            button.visible.observe(
                it, ButtonEnabledObserver(button, view)
            )
            button.buttonText.observe(
                it, ButtonTextObserver(button)
            )
        }
    }

    /**
     * Detach needs no handling, since LiveData drops the observers when the owner is destroyed.
     */
    override fun onViewDetachedFromWindow(view: View) {}
}
