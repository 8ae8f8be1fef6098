/*
 * Holds the reset screen's input validity flags, the submit flag derived from them and the reset
 * result LiveData, and feeds that result into BaseViewModel's future.
 */
package jp.co.dradano.app.brarilix.android.ui.passwordreset

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.usecase.BrireVikPasswordUpdateUseCase
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountPasswordReset
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

/**
 * パスワード再設定画面のために存在するViewModel
 *
 * @param application アプリケーション
 */
class BrireVikPasswordResetViewModel(
    application: Application,
    val passwordUpdateUseCase: BrireVikPasswordUpdateUseCase
) : BaseViewModel(application) {

    /** ローディング用フラグ */
    val isLoading = MutableLiveData<Boolean>().apply { value = false }
    /** パスワード入力の有効フラグ */
    val oldPasswordValid = MutableLiveData(false)
    /** 確認用パスワード入力の有効フラグ */
    val newPasswordValid = MutableLiveData(false)
    /** 送信ボタンの活性化フラグ */
    val submitEnabled = MutableLiveData(false)
    /** パスワード再設定の結果を引き渡すliveData */
    val passwordResetResult: MutableLiveData<Future<AccountPasswordReset>> = MutableLiveData()

    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        // Each reset result value is copied into future so the base class's observers handle it;
        // each call adds a new observer, so call this once per owner.
        passwordResetResult.observe(lifecycleOwner) {
            future.value = it
        }
    }

    /**
     * 送信ボタンが押下できるかどうかを更新
     */
    fun updateSubmitEnabled() {
        // True only when both flags are exactly true; null counts as invalid, so one valid flag
        // and one unset flag give false.
        submitEnabled.value = oldPasswordValid.value == true && newPasswordValid.value == true
    }
}
