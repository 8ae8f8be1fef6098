/*
 * Exposes passcode, device-lock and content-hiding state as LiveData for the security settings
 * screen's binding and observers. The initial values come from AuthStatusScope and are posted in
 * init, so they arrive after construction. refreshPasscodeState and clearPasscode set the passcode
 * value directly, so they must be called on the main thread.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.security

import android.app.Application

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import app.usecase.AuthStatusScope
import kotlinx.coroutines.launch

import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

import app.preference.PreferenceKey

class SecuritySettingsViewModel(
    application: Application,
    val usecase: AuthStatusScope
) : BaseViewModel(application) {

    val mutablePasscodeEnabled = MutableLiveData<Boolean>()
    val passcodeEnabled: LiveData<Boolean> = mutablePasscodeEnabled
    val mutableLockEnabled = MutableLiveData<Boolean>()
    val lockEnabled: LiveData<Boolean> = mutableLockEnabled
    val _hideContent = MutableLiveData<Boolean>()
    val hideContent: LiveData<Boolean> = _hideContent

    init {
        mutablePasscodeEnabled.postValue(usecase.isPasscodeEnabled())
        // hideContent mirrors whether biometrics are enabled.
        _hideContent.postValue(usecase.isBiometricsEnabled())
    }

    /**
     * Reports enabled only when a non-empty passcode is stored and the use-case flag is on. For
     * example, a flag of true with no stored passcode gives false. The result is also written to
     * passcodeEnabled.
     */
    fun refreshPasscodeState(): Boolean {
        val passcode = usecase.storage.getString(PreferenceKey.APP_PASSCODE)
        val enabled = !passcode.isNullOrEmpty() && usecase.isPasscodeEnabled()
        mutablePasscodeEnabled.value = enabled
        return enabled
    }

    /**
     * The LiveData is set to false at once so the UI updates before the coroutine turns the flag
     * off and clears the stored passcode.
     */
    fun clearPasscode() {
        mutablePasscodeEnabled.value = false
        usecase.launch {
            usecase.saveUsePasscode(false)
            usecase.clearPasscode()
        }
    }
}
