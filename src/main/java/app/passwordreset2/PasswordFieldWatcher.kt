/*
 * After every edit, mirrors whether the field holds any text into the activity's
 * viewModel.mailAddressEntered; the other two hooks do nothing.
 */
package app.passwordreset2

import android.text.Editable
import android.text.TextWatcher
import jp.co.dradano.app.brarilix.android.ui.main.menu.login.passwordresetrequest.BrireVikPasswordResetRequestActivity

class PasswordFieldWatcher(private val activity: BrireVikPasswordResetRequestActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
        // Null and empty both give false, so deleting the last character flips the flag from true
        // to false.
        val enabled = !s.isNullOrEmpty()
        activity.viewModel.mailAddressEntered.value = enabled
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, count: Int, before: Int) {}
}
