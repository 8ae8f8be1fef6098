/*
 * Adds a page title and an offline flag, initially false; visibility refers to the same LiveData
 * as offlineShown, not a copy.
 */
package jp.co.dradano.app.brarilix.android.ui.common.webview

import android.app.Application
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class CommonWebViewViewModel(val app: Application) : BaseViewModel(app) {
    val titleText = MutableLiveData<String>()
    val offlineShown = MutableLiveData<Boolean>().apply { value = false }

    val visibility = offlineShown
}
