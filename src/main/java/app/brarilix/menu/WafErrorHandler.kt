/*
 * Shows the WAF error dialog only when the value is true; false and null do nothing.
 */
package app.brarilix.menu

import app.ui.util.showWafErrorDialogFromFragment

internal class WafErrorHandler(val fragment: MenuFragment) : (Boolean?) -> Unit {
    override fun invoke(value: Boolean?) {
        if (value == true) {
            fragment.showWafErrorDialogFromFragment()
        }
    }
}
