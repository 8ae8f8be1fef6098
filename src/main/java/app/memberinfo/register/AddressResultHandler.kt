/*
 * Handles the result of an address lookup for the member registration screen and is used as a
 * function taking a possibly null Future<Address>.
 */
package app.memberinfo.register

import android.util.Log
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.geocoding.Address
import jp.co.dradano.app.brarilix.android.ui.main.menu.memberinfo.memberinforegister.BrireVikMemberInfoRegisterActivity

/** 郵便番号から引いた住所を住所1〜3に入れる */
class AddressResultHandler(private val activity: BrireVikMemberInfoRegisterActivity) : (Future<Address>?) -> Unit {
    override fun invoke(it: Future<Address>?) {
        when (it) {
            is Future.Success -> activity.viewModel.run {
                // The prefecture goes into building, the city into city and the remaining part
                // into street.
                building.value = it.value.prefecture
                city.value = it.value.city
                street.value = it.value.other
            }
            is Future.Error -> {
                Log.e("BrireVikMemberInfoRegisterActivity", it.error.toString())
                // The error is always logged, but the dialog is skipped for WAF errors; null or
                // any other state does nothing.
                if (!it.isWafError) activity.showMessageDialog(activity.getString(R.string.em001))
            }
            else -> Unit
        }
    }
}
