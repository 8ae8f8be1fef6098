package app.memberinfo

import app.ui.util.showWafErrorDialogFromActivity
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity

class BooleanResultHandler(private val activity: BrireVikMemberInfoConfirmActivity) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        if (it == true) {
            activity.showWafErrorDialogFromActivity()
        }
    }
}
