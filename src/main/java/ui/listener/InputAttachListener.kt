/*
 * Waits until the view is attached before subscribing four observers to a CommonInputText's text,
 * hint, inputMode and maxLength LiveData. All four are bound to the lifecycle owner found on the
 * attached view tree.
 */
package ui.listener

import android.view.View
import androidx.lifecycle.findViewTreeLifecycleOwner
import jp.co.dradano.app.brarilix.android.ui.view.CommonInputText

class InputAttachListener(
    private val view: View,
    private val inputText: CommonInputText
) : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(view: View) {
        // Self-removal on the first attach keeps each LiveData from getting duplicate observers on
        // later re-attaches.
        this.view.removeOnAttachStateChangeListener(this)
        // With no owner on the tree, none of the four properties is ever applied to the binding.
        view.findViewTreeLifecycleOwner()?.let {
            inputText.text.observe(
                it, InputTextObserver(inputText)
            )
            inputText.hint.observe(
                it, InputHintObserver(inputText)
            )
            // The inputMode observer sets the inputType and focus flags, and also passes the mode
            // on to the binding.
            inputText.inputMode.observe(
                it, InputTypeObserver(inputText)
            )
            inputText.maxLength.observe(
                it, InputMaxLengthObserver(inputText)
            )
        }
    }

    /**
     * No action on detach, because the observers end with the lifecycle owner.
     */
    override fun onViewDetachedFromWindow(view: View) {}
}
