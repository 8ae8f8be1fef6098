package jp.co.dradano.app.brarilix.android.ui.license

import android.app.Application
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

/** オープンソースライセンス画面のViewModel(ページの読み込み状態) */
class LicenseViewModel(
    app: Application
): BaseViewModel(app) {
}
