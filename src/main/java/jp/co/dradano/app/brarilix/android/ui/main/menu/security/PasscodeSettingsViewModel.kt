/*
 * Holds the error text for the passcode entry screen as LiveData. The activity observes it and
 * replaces its default alert message with each value emitted.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.security

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.usecase.AuthStatusScope

import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class PasscodeSettingsViewModel(
    application: Application,
    val usecase: AuthStatusScope
) : BaseViewModel(application) {

    val _passcodeMessage = MutableLiveData<String>()
    val passcodeMessage: LiveData<String> = _passcodeMessage

}
