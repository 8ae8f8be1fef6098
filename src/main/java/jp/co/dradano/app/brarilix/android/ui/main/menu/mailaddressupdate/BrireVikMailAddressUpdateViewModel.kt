/*
 * Holds the mail address screen's state: an update flag that starts false, the latest mail change
 * result, and the saved mail address, read once from storage when the view model is built.
 * observeFuture relays each mail change result into the base class's future through postValue, so
 * it must be called with a lifecycle owner before results arrive.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountMailChangeRequest
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import app.preference.PreferenceKey
import app.usecase.UseCaseDependencies

class BrireVikMailAddressUpdateViewModel(
    application: Application,
    val mailAddressUpdateUseCase: UseCaseDependencies,
) : BaseViewModel(application) {

    val mailAddressUpdateAvailable = MutableLiveData<Boolean>().also { it.setValue(false) }
    val mailChangeResult = MutableLiveData<Future<AccountMailChangeRequest>>()
    val mailAddress = MutableLiveData<String>().also {
        val key = PreferenceKey.KEY_MAIL_ADDRESS
        val defaultValue = null
        it.setValue(mailAddressUpdateUseCase.storage.getString(key, defaultValue))
    }

    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        mailChangeResult.observe(lifecycleOwner) { future.postValue(it) }
    }
}
