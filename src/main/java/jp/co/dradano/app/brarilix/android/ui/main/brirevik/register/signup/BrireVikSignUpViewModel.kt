/*
 * Holds the sign-up screen's state: signUpEnabled, which the activity's text watcher updates, and
 * accountResult, the account response. observeFuture adds to the base observation by copying each
 * accountResult value into the base future.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.signup

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountRequest
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import app.usecase.MailAddressUseCase

/**
 * ViewModel of Sign-up.
 */
class BrireVikSignUpViewModel(
    application: Application,
    val signUpUseCase: MailAddressUseCase
) : BaseViewModel(application) {

    val signUpEnabled: MutableLiveData<Boolean> = MutableLiveData()

    val accountResult: MutableLiveData<Future<AccountRequest>> = MutableLiveData()

    init {
        // Starts false, which matches what the activity's watcher sets for an empty email field
        // before anything is typed.
        signUpEnabled.value = false
    }

    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        // The observation is tied to lifecycleOwner, so values are copied into future only while
        // that owner is active.
        accountResult.observe(lifecycleOwner) {
            future.value = it
        }
    }

}
