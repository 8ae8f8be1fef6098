/*
 * Keeps the new-password flag on the activity's view model in step with the field. After each edit
 * it marks the field valid when it is non-empty, then asks the view model to recompute whether
 * submitting is allowed.
 */
package app.passwordreset

import android.text.Editable
import android.text.TextWatcher
import jp.co.dradano.app.brarilix.android.ui.passwordreset.BrireVikPasswordResetActivity

/**
 * 新しいパスワード入力用[TextWatcher]
 *
 * [android.text.Editable]のテキスト状態を確認し、
 * [BrireVikPasswordResetActivity]の新しいパスワード有効状態を更新します。
 *
 * @param brireVikPasswordResetActivity [BrireVikPasswordResetActivity]
 */
class NewPasswordWatcher(private val brireVikPasswordResetActivity: BrireVikPasswordResetActivity) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        // do nothing
    }

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        // do nothing
    }

    override fun afterTextChanged(editable: Editable?) {
        val viewModel = brireVikPasswordResetActivity.viewModel
        // Only emptiness is checked; no length or content rule is applied here.
        viewModel.newPasswordValid.value = !(editable.isNullOrEmpty())
        viewModel.updateSubmitEnabled()
    }
}
