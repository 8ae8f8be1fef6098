/*
 * Function object that stores each UserGenreLists it receives into the view model's genreList, the
 * list GenreListAdapter reads.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister

import jp.co.dradano.app.brarilix.android.data.model.kohnan.user.UserGenreLists

internal class GenreListSetter(private val viewModel: BrireVikMemberInfoRegisterViewModel) : (UserGenreLists) -> Unit {
    override fun invoke(genreList: UserGenreLists) {
        viewModel.genreList.value = genreList
    }
}
