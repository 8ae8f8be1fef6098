/*
 * Waits until the view is attached before subscribing to a CommonLoadingView's loading and style
 * LiveData. The given context is passed through to the background observer, which needs it to
 * resolve colours.
 */
package ui.listener

import android.content.Context
import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import jp.co.dradano.app.brarilix.android.ui.view.CommonLoadingView

class LoadingAttachListener(
    private val view: View,
    private val loadingView: CommonLoadingView,
    private val context: Context
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Removing itself first means a re-attach does not register the two observers again.
        this.view.removeOnAttachStateChangeListener(this)
        // With no lifecycle owner on the tree, neither loading nor style is ever applied.
        view.findViewTreeLifecycleOwner()?.let {
            loadingView.loading.observe(
                it, LoadingVisibilityObserver(loadingView)
            )
            loadingView.style.observe(
                it, LoadingBackgroundObserver(loadingView, context)
            )
        }
    }

    /**
     * Detach is ignored; the observers are cleaned up with the owner.
     */
    override fun onViewDetachedFromWindow(view: View) {}
}
