/*
 * Despite its name, this shows the WAF error dialog when called with true. False or null does
 * nothing.
 */
package app.brirevik.accountregister

import app.ui.util.UiUtils
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity

internal class HideKeyboardAction(
    private val activity: BrireVikAccountRegisterActivity
) : (Boolean?) -> Unit {
    override fun invoke(p1: Boolean?) {
        if (p1 == true) UiUtils.showWafErrorDialogFromActivity(activity)
    }
}
