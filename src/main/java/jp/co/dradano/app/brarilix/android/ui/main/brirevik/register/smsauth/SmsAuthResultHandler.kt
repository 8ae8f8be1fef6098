/*
 * Saves the access token after a successful SMS auth and sets the application's loading flag to
 * true.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth

import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsAuth

class SmsAuthResultHandler(private val model: BrireVikSmsAuthViewModel) :
    Function1<AccountSmsAuth, Unit> {
    override fun invoke(result: AccountSmsAuth) {
        // 認証成功時はトークンを保存し、ログイン状態にする
        if (result.result == true && result.value != null && result.value.token != null) {
            model.signUpUseCase.saveAccessToken(result.value.token)
            model.getApplication<MainApplication>().setLoading(true)
        }
    }
}
