/*
 * Holds the screen's two result streams and three input flags, and derives submitEnabled from the
 * flags each time the Activity calls updateSubmitEnabled.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.passwordupdate

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordChange
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountReAuth
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import app.usecase.BrireVikPasswordUpdateUseCase

/**
 * パスワード変更用ViewModelクラス
 *
 * @param passwordUpdateUseCase パスワード変更用UseCase
 */
class BrireVikPasswordUpdateViewModel(
        application: Application,
        val passwordUpdateUseCase: BrireVikPasswordUpdateUseCase
) : BaseViewModel(application) {
    val reAuthResult = MutableLiveData<Future<AccountReAuth>>()

    val passwordChangeResult = MutableLiveData<Future<AccountPasswordChange>>()

    /**
     * postValue leaves this null until the main thread runs the post, unlike the other flags that
     * start false; updateSubmitEnabled treats null as false.
     */
    val reAuthDone = MutableLiveData<Boolean>().apply { postValue(false) }
    val newPasswordValid = MutableLiveData(false)
    val confirmPasswordValid = MutableLiveData(false)
    val submitEnabled = MutableLiveData(false)

    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        // Each emission from either result stream is copied into the base class's future, so both
        // are seen through that one LiveData.
        passwordChangeResult.observe(lifecycleOwner) { future.value = it }
        reAuthResult.observe(lifecycleOwner) { future.value = it }
    }

    fun updateSubmitEnabled() {
            // All three flags must be exactly true; any null or false disables submit.
            submitEnabled.value = reAuthDone.value == true &&
                    newPasswordValid.value == true &&
                    confirmPasswordValid.value == true
    }

}
