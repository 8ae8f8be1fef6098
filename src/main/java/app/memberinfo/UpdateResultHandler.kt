/*
 * Handles the member info update response. A successful result logs the success-screen event and
 * shows a non-cancelable dialog whose close button runs OkClickHandler, which returns RESULT_OK
 * and finishes the activity. A false or null result, or an error not flagged isWafError, shows the
 * em001 register error dialog.
 */
package app.memberinfo

import app.event.AnalyticsEvent
import app.dialog.AlertDialogFragment.DialogBuilder
import app.ui.util.sendEventFromActivity
import app.ui.util.UiUtils
import android.util.Log
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserUpdate
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity

class UpdateResultHandler(private val activity: BrireVikMemberInfoConfirmActivity) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (it) {
            is Future.Success<*> -> {
                val submitResponse = it.value as UserUpdate

                if (submitResponse.result == true) {
                    activity.run {
                        sendEventFromActivity(AnalyticsEvent.CHECKMEMINFO_SUCCESS_SCREEN)
                        DialogBuilder().apply {
                            // Inside apply, getString resolves to the activity, while message and
                            // setPositiveButton belong to the builder.
                            message = getString(R.string.im001, "会員情報")
                            setPositiveButton(R.string.common_close, OkClickHandler(this@run))
                            // Without this, a back press could dismiss the dialog without running
                            // OkClickHandler, leaving the screen open.
                            cancelable = false
                        }.show().let {
                            UiUtils.showDialogFragment(it, supportFragmentManager, "memberInfoRegister")
                        }
                    }
                } else {
                    val message = activity.getString(R.string.em001)
                    activity.showRegisterErrorDialog(message)
                }
            }
            is Future.Error -> {
                Log.e("BrireVikMemberInfoConfirmActivity", it.error.toString())
                if (!it.isWafError) {
                    val message = activity.getString(R.string.em001)
                    activity.showRegisterErrorDialog(message)
                }
            }
        }
    }
}
