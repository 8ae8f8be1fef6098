/*
 * Applies a button's enabled flag. The binding's visible state follows the value, with null read
 * as false, and the host view's clickability is set from it.
 */
package ui.listener

import android.view.View
import jp.co.dradano.app.brarilix.android.ui.view.CommonButtonView

class ButtonEnabledObserver(
    private val button: CommonButtonView,
    private val view: View
) : (Boolean?) -> Unit {

    override fun invoke(enabled: Boolean?) {
        button.binding.setFlag(enabled ?: false)
        view.isClickable = enabled ?: false
    }
}
