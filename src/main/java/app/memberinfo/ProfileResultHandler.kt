/*
 * Handles the profile response on the member info confirm screen. A successful result starts
 * fetchGenreLists, so the genre request follows the profile request. A false or null result, or an
 * error not flagged isWafError, shows the em001 register error dialog.
 */
package app.memberinfo

import android.util.Log
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserProfile
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity

class ProfileResultHandler(private val activity: BrireVikMemberInfoConfirmActivity) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (it) {
            is Future.Success<*> -> {
                val submitResponse = it.value as UserProfile

                if (submitResponse.result == true) {
                    activity.viewModel.fetchGenreLists()
                } else {
                    val message = activity.getString(R.string.em001)
                    activity.showRegisterErrorDialog(message)
                }
            }
            is Future.Error -> {
                // Errors are always logged, but those flagged isWafError get no register dialog
                // here.
                Log.e("BrireVikMemberInfoConfirmActivity", it.error.toString())
                if (!it.isWafError) {
                    val message = activity.getString(R.string.em001)
                    activity.showRegisterErrorDialog(message)
                }
            }
        }
    }
}
