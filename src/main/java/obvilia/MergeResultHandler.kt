/*
 * Handles the result of a card merge request for the obvilia activity by showing a dialog through
 * the activity's showErrorDialog. A Success with result true gets one fixed message, any other
 * Success gets a message chosen by its error code, and a request Error gets a generic message.
 */
package obvilia

import android.util.Log
import app.dialog.ActionClickListener
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardMerge
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaActivity

class MergeResultHandler(private val activity: BrireVikObviLiaActivity) : Function1<Future<CardMerge>, Unit> {
    override fun invoke(future: Future<CardMerge>) {
        // A Future that is neither Success nor Error does nothing.
        if (future is Future.Success<CardMerge>) {
            // A null result is treated like false and goes to the error-code branch.
            if (future.value.result == true) {
                val functionName = activity.getString(R.string.kohnan_pay_merge_balance__error_func_name)
                // The im002 text is formatted with the function name. The dialog gets a click
                // listener built with this activity and 2.
                activity.showErrorDialog(activity.getString(R.string.im002, functionName), ActionClickListener(activity, 2))
            } else {
                // A code not listed here, or a null code, falls back to em001. For example,
                // ERR_VW_004 shows em102.
                val message = when (future.value.errorCode) {
                    "ERR_VW_000" -> R.string.em100
                    "ERR_VW_004" -> R.string.em102
                    "ERR_VW_008" -> R.string.em106
                    "ERR_VW_009" -> R.string.em107
                    "ERR_VW_014" -> R.string.em110
                    "ERR_VW_015" -> R.string.em111
                    "ERR_VW_016" -> R.string.em112
                    "ERR_VW_017" -> R.string.em113
                    else -> R.string.em001
                }

                activity.showErrorDialog(activity.getString(message), null)
            }
        } else if (future is Future.Error) {
            Log.e("BrireVikObviLiaActivity", future.error.toString())
            // A WAF error is only logged here, and no dialog is shown.
            if (!future.isWafError) {
                activity.showErrorDialog(activity.getString(R.string.em001), null)
            }
        }
    }
}
