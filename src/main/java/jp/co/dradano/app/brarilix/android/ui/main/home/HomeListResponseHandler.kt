/*
 * Maps a home list response onto imageState and the badge count. An empty list marks EMPTY and
 * leaves badgeCount at its previous value.
 */
package jp.co.dradano.app.brarilix.android.ui.main.home

class HomeListResponseHandler(private val viewModel: HomeViewModel) : (List<Any>) -> Unit {
    override fun invoke(response: List<Any>) {
        if (response.isEmpty()) {
            viewModel.imageState.value = HomeViewModel.LoadState.EMPTY
        } else {
            // チラシ画像ステート更新
            viewModel.imageState.value = HomeViewModel.LoadState.SUCCESS

            // バッジカウント更新
            viewModel.badgeCount.value = response.size
        }
    }

}
