/*
 * Drives the main screen's mail address change. updateMailAddress stores the address and starts
 * the use case, which reports into mailChangeResult. observeFuture relays each result to future
 * and, on success, hands the stored address on. It also holds LiveData for a pending tab, a dialog
 * tab, a mail address and a store id.
 */
package jp.co.dradano.app.brarilix.android.ui.main

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountMailChange
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import app.main.TabKind
import app.usecase.UseCaseDependencies
import app.usecase.AuthStatusScope
import kotlinx.coroutines.launch

class MainViewModel(
    application: Application,
    private val mailAddressUpdateUseCase: UseCaseDependencies,
    private val securitySettingsUseCase: AuthStatusScope
) : BaseViewModel(application) {

    // Handed to the update use case once the mail change succeeds
    var mailAddress: String? = null

    val mailChangeResult = MutableLiveData<Future<AccountMailChange>>()

    override fun observeFuture(owner: LifecycleOwner) {
        super.observeFuture(owner)

        // Results are relayed only after observeFuture has been called with an owner; each one
        // goes to future, even a failed change.
        mailChangeResult.observe(owner) {
            future.postValue(it)

            it.transform { mailChange: AccountMailChange ->
                if (mailChange.result == true) {
                    // A change whose result is false or null updates nothing, and a null stored
                    // address skips the update.
                    mailAddress?.let { address ->
                        mailAddressUpdateUseCase.updateMailAddress(address)
                    }
                }
            }
        }
    }

    /** メール内リンクの認証コードで、メールアドレスの変更を確定する */
    fun updateMailAddress(mailAddress: String, authCode: String) {
        // Stored before launching so the observer finds the address when the result arrives.
        this.mailAddress = mailAddress
        viewModelScope.launch {
            mailAddressUpdateUseCase.changeMailAddress(mailChangeResult, mailAddress, authCode)
        }
    }

    fun canChangeMail(): Boolean {
        // True only when the passcode is reported both expired and enabled. For example, expired
        // true with enabled false gives false whatever biometrics returns.
        return securitySettingsUseCase.isPasscodeExpired() &&
            (securitySettingsUseCase.isPasscodeEnabled() ||
                securitySettingsUseCase.isPasscodeEnabled() && securitySettingsUseCase.isBiometricsEnabled())
    }

    private val _pendingAction = MutableLiveData<TabKind?>()
    val pendingAction: MutableLiveData<TabKind?> = _pendingAction

    fun setPendingAction(action: TabKind?) {
        // Skips equal values so observers are not notified again. setValue must run on the main
        // thread.
        if (_pendingAction.value != action) _pendingAction.value = action
    }

    private val _mailAddressLiveData = MutableLiveData<String?>()
    val mailAddressLiveData: MutableLiveData<String?> = _mailAddressLiveData

    // ホーム画面の店舗リンクで選ばれた店舗ID(店舗タブで表示する)
    val storeId = MutableLiveData<String>()

    private val _dialogLiveData = MutableLiveData<TabKind?>()
    val dialogLiveData: MutableLiveData<TabKind?> = _dialogLiveData

}
