package jp.co.dradano.app.brarilix.android.ui.main.menu

import app.usecase.RemoveAccountDataCoroutine
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import qe.j0_2

class LogoutResultHandler(private val viewModel: MenuViewModel)
    : (AccountLogout) -> Unit {

    override fun invoke(accountLogout: AccountLogout) {
        CoroutineScope(j0_2.c).launch(block = RemoveAccountDataCoroutine(viewModel.loginUseCase))
    }

}
