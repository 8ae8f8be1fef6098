/*
 * Keeps the history list, the raw history fetch result and a message text as LiveData for the
 * history activity. Once observeFuture is called, it forwards each fetch result into
 * BaseViewModel's future.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.history

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.data.model.kohnan.card.CardHistory
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel
import data.HistoryItem
import app.usecase.CoroutineScopeHolder

class BrireVikHistoryViewModel(
    application: Application,
    val usecase: CoroutineScopeHolder
) : BaseViewModel(application) {

    internal val historyListMutable = MutableLiveData<List<HistoryItem>>().apply {
        // The value is posted asynchronously, so observers get an empty list rather than null once
        // the post runs.
        postValue(listOf())
    }

    val historyList = historyListMutable

    /**
     * Internal so the activity can pass it to usecase.fetchHistory as the result target.
     */
    internal val historyResultMutable = MutableLiveData<Future<CardHistory>>()
    val historyResult = historyResultMutable

    val message = MutableLiveData<String>()

    override fun observeFuture(lifecycleOwner: LifecycleOwner) {
        super.observeFuture(lifecycleOwner)
        historyResultMutable.observe(lifecycleOwner) { future.value = it }
    }

}
