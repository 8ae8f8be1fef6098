/*
 * Dialog button listener that, whichever button it is attached to, launches logout in the
 * fragment's lifecycle scope and reports into the view model's logout result.
 */
package app.brarilix.menu

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

internal class LogoutListener(val fragment: MenuFragment) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        fragment.lifecycleScope.launch {
            fragment.viewModel.loginUseCase.logout(fragment.viewModel.logoutResult)
        }
    }
}
