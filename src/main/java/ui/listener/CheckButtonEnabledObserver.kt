/*
 * Applies a checked flag to a CommonCheckButton. The binding's checked state follows the value,
 * with null read as false, and the host view's clickability follows it too.
 */
package ui.listener

import android.view.View
import jp.co.dradano.app.brarilix.android.ui.view.CommonCheckButton

class CheckButtonEnabledObserver(
    private val checkButton: CommonCheckButton,
    private val view: View
) : (Boolean?) -> Unit {

    override fun invoke(enabled: Boolean?) {
        // The binding is nullable here. When it is null, the checked update is skipped.
        checkButton.binding?.setChecked(
            enabled ?: false
        )
        view.isClickable = enabled ?: false
    }
}
