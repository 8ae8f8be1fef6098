/*
 * Handles the genre list request for the registration screen. On success with result true it
 * attaches the activity's genreListAdapter value to the option list; otherwise it shows the em001
 * message.
 */
package app.memberinfo.register

import android.util.Log
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserGenreLists
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity

/** 興味のあるジャンル一覧を取得できたらリストに表示する */
class GenreListResultHandler(private val activity: BrireVikMemberInfoRegisterActivity) : (Future<UserGenreLists>?) -> Unit {
    override fun invoke(it: Future<UserGenreLists>?) {
        when (it) {
            is Future.Success -> {
                // result is compared with true, so false and null both lead to the error dialog;
                // only that flag of the response is read here.
                if (it.value.result == true) {
                    activity.binding.optionList.adapter = activity.genreListAdapter.value
                } else {
                    activity.showMessageDialog(activity.getString(R.string.em001))
                }
            }
            is Future.Error -> {
                Log.e("BrireVikMemberInfoRegisterActivity", it.error.toString())
                if (!it.isWafError) activity.showMessageDialog(activity.getString(R.string.em001))
            }
            else -> Unit
        }
    }
}
