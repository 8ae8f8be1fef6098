/*
 * Handles the genre-list response on the member info confirm screen. A successful result collects
 * the names of the genres selected in the view model into the activity's items and attaches
 * lazyAdapter to the genre list. A false or null result, or an error not flagged isWafError, shows
 * the em001 register error dialog.
 */
package app.memberinfo

import android.util.Log
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserGenreLists
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinfoconfirm.BrireVikMemberInfoConfirmActivity

class GenreListsResultHandler(private val activity: BrireVikMemberInfoConfirmActivity) : (Any?) -> Unit {
    override fun invoke(it: Any?) {
        when (it) {
            is Future.Success<*> -> {
                val submitResponse = it.value as UserGenreLists

                if (submitResponse.result == true) {
                    // 選択済みジャンルの名前を表示用リストに追加
                    submitResponse.value?.forEach { genresItem ->
                        activity.viewModel.genreIds.value?.forEach { genreId ->
                            if (genresItem.id == genreId) {
                                // Names follow response order. A genre id listed twice in genreIds
                                // adds its name twice, and null names are skipped.
                                genresItem.name?.let {
                                    activity.items?.add(it)
                                }
                            }
                        }
                    }

                    // Set even when nothing matched, so the list then shows whatever items already
                    // held.
                    activity.binding.genreList.adapter = activity.lazyAdapter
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
