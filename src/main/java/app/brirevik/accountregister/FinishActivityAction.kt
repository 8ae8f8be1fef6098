/*
 * Wraps finishing the account register activity as a no-argument function, so it can be passed as
 * a dialog callback.
 */
package app.brirevik.accountregister

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.accountregister.BrireVikAccountRegisterActivity

internal class FinishActivityAction(
    private val activity: BrireVikAccountRegisterActivity
) : () -> Unit {
    override fun invoke()  {
        activity.finish()
    }
}
