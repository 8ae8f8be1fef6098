/*
 * Holds the login screen's input flags and result stream: the Activity sets the two validity
 * flags, calls updateLoginEnabled and observes loginResult, while observeFuture copies every
 * result into the base future and passes it to LoginResultHandler for persistence.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.login

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogin
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import app.usecase.BrireVikLoginUseCase

/**
 * ログイン画面のために存在するViewModel
 *
 * @param application アプリケーション
 */
class BrireVikLoginViewModel(
    application: Application,
    val loginUseCase: BrireVikLoginUseCase
) : BaseViewModel(application) {

    /**
     * Mail address that LoginResultHandler saves after a success or ERR_VW_020; when null, nothing
     * is saved.
     */
    var loginId: String? = null

    /** メールアドレス入力の有効フラグ */
    val isEmailValid = MutableLiveData<Boolean>().apply { value = false }
    /** パスワード入力の有効フラグ */
    val isPasswordValid = MutableLiveData(false)
    /** ログインボタンの活性化フラグ */
    val isLoginEnabled = MutableLiveData(false)
    /** ログイン結果を引き渡すliveData */
    val loginResult: MutableLiveData<Future<AccountLogin>> = MutableLiveData()

    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        loginResult.observe(lifecycleOwner) {
            future.value = it
            it.transform(LoginResultHandler(this))
        }
    }

    /**
     * ログインボタンが押下できるかどうかを更新
     */
    fun updateLoginEnabled() {
        // Comparing with == true makes a null flag count as false, so email true and password null
        // gives false.
        isLoginEnabled.value = isEmailValid.value == true && isPasswordValid.value == true
    }
}
