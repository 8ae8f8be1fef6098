package jp.co.dradano.app.brarilix.android.ui.main.appauth

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import app.usecase.AuthStatusScope

class AppAuthViewModel(
    application: Application,
    private val securitySettingsUseCase: AuthStatusScope
): BaseViewModel(application) {

    private val _authResult = MutableLiveData<Boolean>()
    val authResultLiveData: LiveData<Boolean> = _authResult

}
