/*
 * Holds the phone-register result and the register button's enabled flag. buttonEnabled starts
 * false and is written by the activity's text watcher. observeFuture copies every registerResult
 * value into the inherited future as well.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsphoneregister

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.usecase.MailAddressUseCase
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsPhoneRegist
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class BrireVikSmsPhoneRegisterViewModel(
    application: Application,
    val signUpUseCase : MailAddressUseCase
) : BaseViewModel(application) {

    val registerResult = MutableLiveData<Future<AccountSmsPhoneRegist>>()
    val buttonEnabled = MutableLiveData(false)

    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        // Copies every posted result, success or error, into the inherited future.
        registerResult.observe(lifecycleOwner) { this.future.value = it }
    }

}
