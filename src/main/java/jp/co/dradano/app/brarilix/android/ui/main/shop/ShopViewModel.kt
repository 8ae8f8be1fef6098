/*
 * Adds no members; showLoading and hideLoading come from BaseViewModel.
 */
package jp.co.dradano.app.brarilix.android.ui.main.shop

import android.app.Application
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class ShopViewModel(
    app: Application
): BaseViewModel(app) {
}
