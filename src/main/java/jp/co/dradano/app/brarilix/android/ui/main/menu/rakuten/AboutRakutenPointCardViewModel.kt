/*
 * Exposes the partner SDK's login state as LiveData for the point card screen.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import jp.co.valvilio.pointpartner.partnersdk.RPCManager

class AboutRakutenPointCardViewModel(app: Application) : AndroidViewModel(app) {

    val loggedInState: MutableLiveData<Boolean> = MutableLiveData()

    init {
        loggedInState.value = false
        // Replaces the initial false with the SDK's current answer, read once at creation.
        loggedInState.value = RPCManager.INSTANCE.isLoggedIn()
    }

}
