/*
 * Maps an image top response onto cardState. A true result gives EMPTY or SUCCESS, depending on
 * whether value has entries. A false or null result gives ERROR.
 */
package jp.co.dradano.app.brarilix.android.ui.main.home

import jp.co.dradano.app.brarilix.android.data.model.kohnan.image.ImageTop

/**
 * イメージトップ画像結果ハンドル
 */
class ImageTopHandler(private val viewModel: HomeViewModel) : (ImageTop) -> Unit {
    override fun invoke(response: ImageTop) {
        if (response.result == true) {
            // イメージチラシステートを更新
            if (response.value.isNullOrEmpty()) {
                viewModel.cardState.value = HomeViewModel.LoadState.EMPTY
            } else {
                viewModel.cardState.value = HomeViewModel.LoadState.SUCCESS
            }
        } else {
            viewModel.cardState.value = HomeViewModel.LoadState.ERROR
        }
    }
}
