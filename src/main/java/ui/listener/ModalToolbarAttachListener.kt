/*
 * Waits until the view is attached before subscribing a ModalToolbar's closeVisible, returnVisible
 * and title LiveData. Each one is wrapped in ModalToolbarObserver and tied to the attached tree's
 * lifecycle owner.
 */
package ui.listener

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import jp.co.dradano.app.brarilix.android.ui.view.ModalToolbar

class ModalToolbarAttachListener(
    private val view: View,
    private val toolbar: ModalToolbar
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Removing itself first keeps re-attaches from adding duplicate observers.
        this.view.removeOnAttachStateChangeListener(this)
        view.findViewTreeLifecycleOwner()?.let {
            // closeVisible feeds ModalToolbarFlagObserver, which sets the binding's close
            // visibility.
            toolbar.closeVisible.observe(
                it, ModalToolbar.ModalToolbarObserver(
                    ModalToolbarFlagObserver(toolbar)
                )
            )
            // returnVisible feeds ModalToolbarVisibilityObserver, which sets the binding's return
            // visibility.
            toolbar.returnVisible.observe(
                it, ModalToolbar.ModalToolbarObserver(
                    ModalToolbarVisibilityObserver(toolbar)
                )
            )
            toolbar.title.observe(
                it, ModalToolbar.ModalToolbarObserver(
                    ModalToolbarTitleObserver(toolbar)
                )
            )
        }
    }

    /**
     * Detach needs no handling, because the observers end with the lifecycle owner.
     */
    override fun onViewDetachedFromWindow(view: View) {}
}
