/*
 * Waits until the view is attached before subscribing to a CommonCheckButton's checked LiveData,
 * because the lifecycle owner is found through ViewTreeLifecycleOwner.
 */
package ui.listener

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import jp.co.dradano.app.brarilix.android.ui.view.CommonCheckButton

class CheckButtonAttachListener(
    private val view: View,
    private val checkButton: CommonCheckButton
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Removing itself first means the observer is registered only once, however often the view
        // re-attaches.
        this.view.removeOnAttachStateChangeListener(this)
        // When no owner is found, the checked state is never observed.
        view.findViewTreeLifecycleOwner()?.let {
            checkButton.checked.observe(
                it, CheckButtonEnabledObserver(checkButton, view)
            )
        }
    }

    override fun onViewDetachedFromWindow(view: View) {}
}
