package jp.co.dradano.app.brarilix.android.ui.main.kohnanmovie

import android.app.Application
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

/** 動画画面のViewModel(ページの読み込み状態) */
class MovieViewModel(
    app: Application
): BaseViewModel(app) {
}
