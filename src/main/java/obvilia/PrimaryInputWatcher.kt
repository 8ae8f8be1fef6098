/*
 * Watches the card number field. After each edit, it sets the view model's cardNumberValid to true
 * when the text is not blank.
 */
package obvilia

import android.text.Editable
import android.text.TextWatcher
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaActivity

class PrimaryInputWatcher(private val activity: BrireVikObviLiaActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        // Null text, or text made only of whitespace, gives false.
        activity.viewModel.cardNumberValid.value = s?.toString()?.isNotBlank() ?: false
    }
}
