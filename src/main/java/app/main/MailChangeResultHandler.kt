/*
 * Turns the result of a mail address change into a dialog on the activity. An accepted change
 * shows the im006 confirmation message, filled in with the mail address label. A rejected change
 * shows a message chosen by its error code. A failed request is logged and shows the generic em001
 * message, and any other Future case does nothing.
 */
package app.main

import android.util.Log
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.account.AccountMailChange
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity

internal class MailChangeResultHandler(private val activity: MainActivity) : (Future<out Any>) -> Unit {

    override fun invoke(t: Future<out Any>) {
        when (t) {
            is Future.Success -> {
                // Assumes the success value is an AccountMailChange; any other type throws
                // ClassCastException here.
                if ((t.value as AccountMailChange).result == true) {
                    MainActivity.showMailAddressUpdateDialog(
                        activity,
                        activity.getString(
                            R.string.im006,
                            activity.getString(R.string.error_message_mail_address)))
                }
                else {
                    // Unknown or null error codes fall back to em001; for example, "ERR_VW_002"
                    // gives em001.
                    val message = when ((t.value as AccountMailChange).errorCode) {
                        "ERR_VW_000" -> activity.getString(R.string.em100)
                        "ERR_VW_001" -> activity.getString(R.string.em101)
                        "ERR_VW_006" -> activity.getString(R.string.em104)
                        "ERR_VW_008" -> activity.getString(R.string.em106)
                        "ERR_VW_013" -> activity.getString(R.string.em109)
                        else -> activity.getString(R.string.em001)
                    }
                    MainActivity.showMailAddressUpdateDialog(activity, message)
                }
            }
            is Future.Error -> {
                // Only the error's string form is logged; the user sees just the generic message.
                Log.e("MainActivity", t.error.toString())

                // サーバーとの通信に失敗表示
                MainActivity.showMailAddressUpdateDialog(
                    activity,
                    activity.getString(R.string.em001))
            }
            else -> {}
        }
    }
}
