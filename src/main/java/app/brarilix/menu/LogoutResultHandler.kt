/*
 * Reacts to the logout result. A success with a true result flag turns off the application's
 * loading state, and any other success shows the em001 message dialog. Errors show the same dialog
 * unless they are WAF errors.
 */
package app.brarilix.menu

import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountLogout

internal class LogoutResultHandler(val fragment: MenuFragment) : (Future<AccountLogout>?) -> Unit {
    override fun invoke(value: Future<AccountLogout>?) {
        when (value) {
            is Future.Success -> {
                // A null or false result flag counts as failure.
                if (value.value.result == true) {
                    (fragment.requireActivity().application as MainApplication).setLoading(false)
                } else {
                    fragment.showMessageDialog(fragment.getString(R.string.em001))
                }
            }
            is Future.Error -> {
                if (!value.isWafError) {
                    fragment.showMessageDialog(fragment.getString(R.string.em001))
                }
            }
            else -> Unit
        }
    }
}
