/*
 * Watches one text field on the account register screen and only reacts after each change. It sets
 * the view model's passwordEntered flag to whether the text is non-empty, treating null as empty,
 * and then recomputes the submit state.
 */
package app.brirevik.accountregister

import android.text.Editable
import android.text.TextWatcher
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity

internal class FirstInputWatcher(
    private val activity: BrireVikAccountRegisterActivity
) : TextWatcher {

    override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}

    override fun afterTextChanged(editable: Editable?) {
        // Record whether this input has text, then refresh the submit state
        activity.viewModel.run {
            // The flag must be written before updateSubmitState reads it.
            passwordEntered.value = !editable.isNullOrEmpty()
            updateSubmitState()
        }
    }

}
