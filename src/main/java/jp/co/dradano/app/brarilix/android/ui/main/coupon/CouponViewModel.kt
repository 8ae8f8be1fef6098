package jp.co.dradano.app.brarilix.android.ui.main.coupon

import android.app.Application
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class CouponViewModel(
    app: Application
): BaseViewModel(app) {

    /** Leaving the coupon tab ends the page's loading state */
    fun onTabChanged() {
        hideLoading()
    }
}
