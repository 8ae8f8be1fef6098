/*
 * Closes the member info confirm screen from the success dialog's button. It logs the
 * CHECKMEMINFO_SUCCESS_OK event, sets RESULT_OK for the caller and finishes, whichever button
 * index was passed.
 */
package app.memberinfo

import android.app.Activity
import android.content.DialogInterface
import app.event.AnalyticsEvent
import app.ui.util.sendEventFromActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity

class OkClickHandler(private val activity: BrireVikMemberInfoConfirmActivity) : (DialogInterface, Int) -> Unit {
    override fun invoke(di: DialogInterface, i: Int) {
        activity.run {
            sendEventFromActivity(AnalyticsEvent.CHECKMEMINFO_SUCCESS_OK)
            setResult(Activity.RESULT_OK)
            finish()
        }
    }
}
