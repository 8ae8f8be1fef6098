/*
 * Calls showWafErrorDialogFromActivity only for Boolean true; null or any other value is ignored.
 */
package app.memberinfo

import app.ui.util.showWafErrorDialogFromActivity
import androidx.fragment.app.FragmentActivity

class BooleanResultHandler(private val activity: FragmentActivity) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        if (it == true) {
            activity.showWafErrorDialogFromActivity()
        }
    }
}
