/*
 * Dispatches a dialog button click by an integer tag. Tag 0 runs t as a click lambda, tag 1 runs
 * the card-number copy action on a CardOptionFragment, and any other tag forwards the click to
 * PopinfoSegmentV2. t must have the type its tag expects, or the cast throws ClassCastException.
 */
package app.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import app.event.AnalyticsEvent
import app.ui.util.sendEventFromFragment
import jp.quavalor.popinfo.sdk.PopinfoSegmentV2
import brirevik.CardOptionFragment

class DialogClickListener(val t: Any, val tag: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (tag) {
            0 -> (t as (DialogInterface, Int) -> Unit).invoke(di, i)
            1 -> (t as CardOptionFragment).run {
                sendEventFromFragment(AnalyticsEvent.BRIREVIK_OPTION_CHANGECARD_COPY)
                val clipboard =
                    requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val cardNumber = viewModel.cardNumberInput.value
                // The clipboard is left untouched for a null or blank number, but the option
                // closes either way.
                if (!cardNumber.isNullOrBlank()) {
                    val clip = ClipData.newPlainText("", cardNumber)
                    clipboard.setPrimaryClip(clip)
                }
                closeOption()
            }
            else -> PopinfoSegmentV2.onMessageDialogOk(t as PopinfoSegmentV2, di, i)
        }
    }
}
