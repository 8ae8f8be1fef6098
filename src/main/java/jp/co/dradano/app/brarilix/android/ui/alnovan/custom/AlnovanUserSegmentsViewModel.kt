/*
 * Exposes a segments LiveData whose values are copied into the inherited future once observeFuture
 * has run with a lifecycle owner. The base class's own observeFuture still runs first.
 */
package jp.co.dradano.app.brarilix.android.ui.alnovan.custom

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

class AlnovanUserSegmentsViewModel(app: Application) : BaseViewModel(app) {

    val segments = MutableLiveData<Future<Boolean>>()

    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        segments.observe(lifecycleOwner) { future.value = it }
    }
}
