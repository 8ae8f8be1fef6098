/*
 * Shows the WAF error dialog on the activity when called with true. A false or null argument does
 * nothing.
 */
package obvilia

import app.ui.util.showWafErrorDialogFromActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaActivity

class WafErrorDialogCallback(private val activity: BrireVikObviLiaActivity) : Function1<Boolean?, Unit> {
    override fun invoke(isWafError: Boolean?) {
        if (isWafError == true) {
            activity.showWafErrorDialogFromActivity()
        }
    }
}
