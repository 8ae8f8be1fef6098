/*
 * Backs the password reissue request screen with a mail-entered flag that starts false and a
 * LiveData that carries the request result.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordResetRequest
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import app.usecase.BrireVikPasswordUpdateUseCase

/**
 * パスワード再発行リクエスト画面のために存在するViewModel
 *
 * @param application アプリケーション
 */
class BrireVikPasswordResetRequestViewModel(
    application: Application,
    val passwordUpdateUseCase: BrireVikPasswordUpdateUseCase
) : BaseViewModel(application) {

    /** メールアドレス入力済みフラグ（送信ボタンの活性） */
    val mailAddressEntered = MutableLiveData<Boolean>().apply { value = false }

    /** 再発行リクエストの結果を引き渡すliveData */
    val resetResult: MutableLiveData<Future<AccountPasswordResetRequest>> = MutableLiveData()

    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        // Each reset result is copied into the base class future; unlike the login screen, no
        // handler runs here, so reacting to the result is left to the Activity's observers.
        resetResult.observe(lifecycleOwner) {
            future.value = it
        }
    }

}
