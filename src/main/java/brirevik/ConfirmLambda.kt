/*
 * Shows the WAF error dialog only when the observed flag is true; false and null do nothing.
 */
package brirevik

import app.ui.util.showWafErrorDialogFromFragment

class ConfirmLambda(val fragment: CardOptionFragment) : (Boolean?) -> Unit {
    override fun invoke(confirm: Boolean?) {
        if (confirm == true) fragment.showWafErrorDialogFromFragment()
    }
}
