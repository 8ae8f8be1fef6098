/*
 * Shows the card transaction history screen: it inflates the binding, ties the view model's
 * LiveData to observer classes and asks the use case for the history on every resume. The fetched
 * result goes into the view model's historyResultMutable. The view model's observeFuture forwards
 * that result to the shared future, while HistoryFutureHandler also receives it.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.history

import app.activity.ErrorMessageObserver
import app.activity.HistoryFutureHandler
import app.activity.InjectableActivity
import app.activity.LoadingStateObserver
import app.activity.TransactionListObserver
import android.os.Bundle
import androidx.activity.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.databinding.HistoryBinding
import app.event.AnalyticsEvent
import app.ui.util.sendEventFromActivity
import app.alnovan.ViewClickHandler

class BrireVikHistoryActivity : InjectableActivity() {

    companion object

    val binding: HistoryBinding by lazy {
        HistoryBinding.inflate(layoutInflater)
    }

    /** For activity scoping [ViewModel] */
    private val viewModelHolder by viewModels<BrireVikHistoryViewModel>()

    val viewModel: BrireVikHistoryViewModel
        get() = viewModelHolder

    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(binding.root)
        // Registers the forwarding of historyResult into the shared future before any fetch in
        // onResume can post a result.
        viewModel.observeFuture(this)
        binding.apply {
            // Without a lifecycle owner, data-binding expressions would not update from LiveData.
            lifecycleOwner = this@BrireVikHistoryActivity
            setViewModel(this@BrireVikHistoryActivity.viewModel)
            toolbar.setOnReturnListener(ViewClickHandler(this@BrireVikHistoryActivity, 2))
            // Here historyList is the binding's view; inside the viewModel.apply below, the same
            // name resolves to the view model's LiveData, because the innermost receiver wins.
            historyList.addItemDecoration(
                DividerItemDecoration(this@BrireVikHistoryActivity, DividerItemDecoration.VERTICAL)
            )

            this@BrireVikHistoryActivity.viewModel.apply {
                wafError.observe(this@BrireVikHistoryActivity, LoadingStateObserver(this@BrireVikHistoryActivity))
                historyList.observe(this@BrireVikHistoryActivity, TransactionListObserver(this@BrireVikHistoryActivity))
                message.observe(this@BrireVikHistoryActivity, ErrorMessageObserver(this@BrireVikHistoryActivity))
                historyResult.observe(this@BrireVikHistoryActivity, HistoryFutureHandler(this@BrireVikHistoryActivity))
            }
        }
        sendEventFromActivity(AnalyticsEvent.USAGELOG_SCREEN)
    }

    public override fun onResume() {
        super.onResume()
        // Fetch the card history.
        with(viewModel) {
            // Runs on each resume, so the history is fetched again whenever the screen returns to
            // the foreground.
            usecase.fetchHistory(historyResultMutable, this@BrireVikHistoryActivity)
        }
    }
}
