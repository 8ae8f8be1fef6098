/*
 * Applies the side effects of a login response: on success it saves the token and the ViewModel's
 * loginId, and on failure it saves loginId only for error code ERR_VW_020.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.login

import androidx.lifecycle.viewModelScope
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogin
import kotlinx.coroutines.launch

/**
 * ログイン結果の出力処理クラス
 *
 * @param viewModel 自身が存在するViewModel
 */
class LoginResultHandler(private val viewModel: BrireVikLoginViewModel) : (AccountLogin) -> Unit? {
    override fun invoke(account: AccountLogin): Unit? {
        // A null result matches neither boolean branch and saves nothing.
        return when (account.result) {
            true -> {

                account.value?.token?.let {
                    // The token is saved in viewModelScope, so the save is cancelled if the
                    // ViewModel is cleared, while the mail address below is saved straight away.
                    viewModel.viewModelScope.launch { viewModel.loginUseCase.saveAccessToken(it) }
                }

                viewModel.loginId?.let {
                    viewModel.loginUseCase.saveMailAddress(it)
                }
            }
            false -> {
                // エラーコードがERR_VW_020の場合もメールアドレスを保存
                if (account.errorCode == "ERR_VW_020") {
                    viewModel.loginId?.let {
                        viewModel.loginUseCase.saveMailAddress(it)
                    }
                } else {
                    Unit
                }
            }
            else -> Unit
        }
    }
}
