/*
 * Exposes an authentication result flag and drives the shared loading state around a finished
 * authentication.
 */
package jp.co.dradano.app.brarilix.android.ui.main.appauth

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import app.usecase.AuthStatusScope

class AppAuthViewModel(
    application: Application,
    val securitySettingsUseCase: AuthStatusScope
): BaseViewModel(application) {

    /**
     * Public and mutable, so callers can write the result that authResultLiveData exposes
     * read-only.
     */
    val _authResult = MutableLiveData<Boolean>()
    val authResultLiveData: LiveData<Boolean> = _authResult

    /** 認証成功: ダイアログを閉じるまでローディングを表示(生体認証のコールバックはメインスレッド外) */
    fun onAuthenticated() = loading.postValue(true)

    /** 認証結果を通知した後、ダイアログを閉じる前にローディングを消す */
    fun acceptTerms() = hideLoading()

}
