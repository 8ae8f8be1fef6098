/*
 * Callback that puts a new TransactionHistoryAdapter on the activity's history list for each list
 * it receives; a null list leaves the list empty.
 */
package app.activity

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.history.BrireVikHistoryActivity
import data.HistoryItem

internal class TransactionListObserver(val activity: BrireVikHistoryActivity) : (List<HistoryItem>?) -> Unit {
    override fun invoke(value: List<HistoryItem>?) {
        val recyclerView = activity.binding.historyList
        val adapter = TransactionHistoryAdapter()
        adapter.submitList(value)
        recyclerView.adapter = adapter
    }
}
