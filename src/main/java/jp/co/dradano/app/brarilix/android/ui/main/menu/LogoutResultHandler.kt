/*
 * Runs as a function object on a logout result and clears stored account data.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu

import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LogoutResultHandler(private val viewModel: MenuViewModel)
    : (AccountLogout) -> Unit {

    override fun invoke(accountLogout: AccountLogout) {
        // Starts a new IO scope that is not tied to the view model's lifecycle, so the removal can
        // outlive the screen.
        CoroutineScope(Dispatchers.IO).launch { viewModel.loginUseCase.removeAccountData() }
    }

}
