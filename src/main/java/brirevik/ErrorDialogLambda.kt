package brirevik

import app.dialog.AlertDialogFragment
import app.ui.util.showDialogFragment
import jp.co.dradano.app.brarilix.android.R

class ErrorDialogLambda(val fragment: CardOptionFragment) : (String) -> Unit {
    override fun invoke(message: String) {
        val dialog = AlertDialogFragment.DialogBuilder().run {
            this.message = message
            setNegativeButton(R.string.common_close, null)
            cancelable = false
            build()
        }
        dialog.showDialogFragment(fragment.childFragmentManager, CardOptionFragment.TAG)
    }
}
