package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth

import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsAuth

class SmsAuthResultHandler(private val model: BrireVikSmsAuthViewModel) :
    Function1<AccountSmsAuth, Unit> {
    override fun invoke(result: AccountSmsAuth) {
        // 認証成功時はトークンを保存する
        if (result.result == true && result.value != null && result.value.token != null) {
            model.signUpUseCase.saveAccessToken(result.value.token)
        }
    }
}
