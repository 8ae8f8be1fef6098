/*
 * Holds the SMS auth screen state: the auth and retransmission results as Future LiveData, plus
 * whether the code input is non-empty. observeFuture copies both results into the base class's
 * future and passes auth results to SmsAuthResultHandler, which saves the token.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.smsauth

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.usecase.MailAddressUseCase
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsAuth
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountSmsRetransmission
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class BrireVikSmsAuthViewModel(
    application: Application,
    val signUpUseCase: MailAddressUseCase
) : BaseViewModel(application) {
    val smsAuthFuture = MutableLiveData<Future<AccountSmsAuth>>()
    val retransmissionFuture = MutableLiveData<Future<AccountSmsRetransmission>>()
    /**
     * Starts false, so the code counts as invalid before any typing.
     */
    val authCodeValid = MutableLiveData(false)


    /**
     * The activity calls this in onCreate with itself as owner, so these observers stop when that
     * owner is destroyed.
     */
    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        smsAuthFuture.observe(lifecycleOwner) {
            future.value = it
            it.transform(SmsAuthResultHandler(this))
        }
        retransmissionFuture.observe(lifecycleOwner) {
            future.value = it
        }
    }
}
