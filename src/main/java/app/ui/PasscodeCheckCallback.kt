/*
 * Handles a completed passcode entry: a null entry is ignored, a valid one updates the
 * security interval time, marks the view model authenticated and after 300 ms posts
 * AcceptTermsRunnable on the main looper, and an invalid one shows a cancelable error alert while
 * leaving the dialog open.
 */
package app.ui

import android.app.Dialog
import android.os.Handler
import app.dialog.AlertDialogFragment
import app.ui.util.UiUtils
import jp.co.dradano.app.brarilix.android.R

class PasscodeCheckCallback(private val fragment: DialogFactory, private val dialog: Dialog) : (String?) -> Unit {

    override fun invoke(passcode: String?) {
        passcode?.let {
            if (fragment.usecase.apiClient.isValid(it)) {
                fragment.viewModel.securitySettingsUseCase.updateSecurityIntervalTime()
                fragment.viewModel.onAuthenticated()

                Handler(fragment.requireContext().mainLooper).postDelayed(AcceptTermsRunnable(fragment, true, dialog), 300L)
            } else {
                // The message is R.string.ve008 formatted with the dialog_message_passcode text as
                // its single argument.
                val message = fragment.resources.getString(R.string.ve008, fragment.getString(R.string.dialog_message_passcode))
                val dialogBuilder = AlertDialogFragment.DialogBuilder()
                dialogBuilder.message = message
                dialogBuilder.setPositiveButton(R.string.common_close, null)

                dialogBuilder.cancelable = true

                UiUtils.showDialogFragmentAllowingStateLoss(dialogBuilder.show(), fragment.parentFragmentManager, "app_auth")
            }
        }
    }
}
