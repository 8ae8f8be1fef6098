/*
 * Shows a non-cancelable alert with the given message and a close button, attached to the
 * fragment's child fragment manager under the fragment's TAG.
 */
package brirevik

import app.dialog.AlertDialogFragment
import app.ui.util.UiUtils
import jp.co.dradano.app.brarilix.android.R

class ErrorDialogLambda(val fragment: CardOptionFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        // run returns the result of show(), which is the dialog handed on below.
        val dialog = AlertDialogFragment.DialogBuilder().run {
            this.message = message
            negativeRes = R.string.common_close
            cancelable = false
            show()
        }
        UiUtils.showDialogFragment(dialog, fragment.childFragmentManager, CardOptionFragment.TAG)
    }
}
