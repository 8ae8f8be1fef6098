/*
 * Holds the agreement screen's offline flag, starting false, and exposes that same LiveData object
 * read-only as contentVisible, so both carry one value.
 */
package jp.co.dradano.app.brarilix.android.ui.splash.agreement

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class AgreementViewModel(val app: Application) : BaseViewModel(app) {

    val offlineShown: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }

    val contentVisible: LiveData<Boolean> = offlineShown
}
