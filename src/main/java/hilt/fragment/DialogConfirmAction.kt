/*
 * Dialog button listener that runs the optional confirm callback, whichever button was pressed.
 */
package hilt.fragment

import android.content.DialogInterface

class DialogConfirmAction(val onConfirm: (() -> Unit)?) : (DialogInterface, Int) -> Unit {

    override fun invoke(dialog: DialogInterface, which: Int) {
        onConfirm?.invoke()
    }
}
