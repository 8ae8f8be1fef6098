/*
 * Waits until the view is attached before subscribing a CommonToolbar's returnVisible, refreshable
 * and title LiveData to their observers. Each one is wrapped in CommonToolbarObserver and tied to
 * the attached tree's lifecycle owner.
 */
package ui.listener

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import jp.co.dradano.app.brarilix.android.ui.view.CommonToolbar

class ToolbarAttachListener(
    private val view: View,
    private val toolbar: CommonToolbar
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // The listener detaches itself first so the three subscriptions happen only once.
        this.view.removeOnAttachStateChangeListener(this)
        view.findViewTreeLifecycleOwner()?.let {
            // returnVisible feeds ToolbarFlagObserver, which sets the binding's return visibility.
            toolbar.returnVisible.observe(
                it, CommonToolbar.CommonToolbarObserver(
                    ToolbarFlagObserver(toolbar)
                )
            )
            // refreshable feeds ToolbarVisibilityObserver, which sets the binding's refreshable
            // flag.
            toolbar.refreshable.observe(
                it, CommonToolbar.CommonToolbarObserver(
                    ToolbarVisibilityObserver(toolbar)
                )
            )
            toolbar.title.observe(
                it, CommonToolbar.CommonToolbarObserver(
                    ToolbarTitleObserver(toolbar)
                )
            )
        }
    }

    /**
     * Nothing to undo on detach, since LiveData removes the observers when the owner is destroyed.
     */
    override fun onViewDetachedFromWindow(view: View) {}
}
