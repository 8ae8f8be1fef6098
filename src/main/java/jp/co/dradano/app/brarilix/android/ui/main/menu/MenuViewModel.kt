/*
 * Holds logout and profile results for the menu. Once observeFuture is called with a lifecycle
 * owner, both results are copied into the inherited future. Each logout result is also passed to
 * transform with a LogoutResultHandler, which removes stored account data through loginUseCase.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.usecase.BrireVikLoginUseCase
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogout
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserProfile
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class MenuViewModel(
    application: Application,
    val loginUseCase: BrireVikLoginUseCase,
) : BaseViewModel(application) {

    val logoutResult = MutableLiveData<Future<AccountLogout>>()
    val profileResult = MutableLiveData<Future<UserProfile>>()

    /**
     * Future監視を開始する
     */
    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        logoutResult.observe(lifecycleOwner) {
            future.value = it
            // The handler is given this view model so it can reach loginUseCase.
            it.transform(LogoutResultHandler(this))
        }
        profileResult.observe(lifecycleOwner) { future.value = it }
    }

}
