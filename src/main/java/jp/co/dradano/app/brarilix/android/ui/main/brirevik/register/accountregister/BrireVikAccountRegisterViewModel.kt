/*
 * Holds the registration form's state as Boolean LiveData flags, combines them into submitEnabled,
 * and forwards each registration result to the shared future and to AccountRegisterResultHandler.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.usecase.MailAddressUseCase
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRegister
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class BrireVikAccountRegisterViewModel(
    application: Application,
    val signUpUseCase: MailAddressUseCase
) : BaseViewModel(application) {

    val accountRegisterResult = MutableLiveData<Future<AccountRegister>>()
    val passwordEntered = MutableLiveData<Boolean>().apply { postValue(false) }

    val passwordValid = MutableLiveData(false)
    val cardNumberValid = MutableLiveData(false)
    val pinNumberValid = MutableLiveData(false)
    val usePlasticCardEnabled = MutableLiveData(false)
    val policyChecked = MutableLiveData(false)
    val termChecked = MutableLiveData(false)

    val submitEnabled = MutableLiveData(false)

    /**
     * Set by the activity just before a request and read by the result handler.
     */
    var mailAddress: String? = null

    /**
     * Example: password entered and valid, plastic card off, and both boxes checked gives true;
     * turning the card on with cardNumberValid false gives false. A null flag counts as unmet.
     */
    fun updateSubmitState() {
        // Card number and PIN are only required when the plastic card is used.
        submitEnabled.value = passwordEntered.value == true &&
                passwordValid.value == true &&
                (usePlasticCardEnabled.value == true && cardNumberValid.value == true && pinNumberValid.value == true || usePlasticCardEnabled.value == false) &&
                policyChecked.value == true &&
                termChecked.value == true
    }

    /**
     * Each result is copied to the base class's future before it is transformed with
     * AccountRegisterResultHandler.
     */
    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        accountRegisterResult.observe(lifecycleOwner, Observer {
            future.value = it
            it.transform(AccountRegisterResultHandler(this))
        })
    }
}
