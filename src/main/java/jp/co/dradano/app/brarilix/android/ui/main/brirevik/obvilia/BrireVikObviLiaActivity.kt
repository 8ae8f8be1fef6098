package jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.viewModels
import obvilia.InjectableActivity
import base.ButtonClickListener
import base.CheckedChangeListener
import base.IndexedActivityListener
import obvilia.MergeResultHandler
import obvilia.PrimaryInputWatcher
import obvilia.SecondaryInputWatcher
import obvilia.WafErrorDialogCallback
import app.databinding.BrireVikBindingBase2
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import jp.co.dradano.app.brarilix.android.R
import util.sendEventFromActivity
import util.setStatusBarLight
import util.showDialog

class BrireVikObviLiaActivity : InjectableActivity() {

    private val binding: BrireVikBindingBase2 by lazy {
        BrireVikBindingBase2.inflate(layoutInflater)
    }

    private val viewModel: BrireVikObviLiaViewModel by viewModels()

    private fun showErrorDialog(message: String, listener: DialogInterface.OnClickListener?) {
        val dialog = AlertDialogFragment.DialogBuilder().apply {
            this.message = message
            setPositiveButton(R.string.common_close) { dialogInterface, which ->
                listener?.onClick(dialogInterface, which)
            }
            cancelable = false
        }.build()
        dialog.showDialog(supportFragmentManager, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        viewModel.observeFuture(this)

        // binding
        binding.run {
            lifecycleOwner = this@BrireVikObviLiaActivity
            viewModel = this@BrireVikObviLiaActivity.viewModel
        }

        setStatusBarLight(this)

        binding.header.setOnCloseListener(IndexedActivityListener(this, 0))

        binding.cardNumberInput.binding.editText.addTextChangedListener(PrimaryInputWatcher(this))
        binding.pinNumberInput.binding.editText.addTextChangedListener(SecondaryInputWatcher(this))

        binding.cancelButton.setOnClickListener(ButtonClickListener(this, 0))

        binding.termsCheckButton.run {
            setOnCheckedChangeListener(CheckedChangeListener(this@BrireVikObviLiaActivity, 0))

            setOnChildClickListener(
                R.id.term_of_use_text,
                IndexedActivityListener(this@BrireVikObviLiaActivity, 1)
            )
        }

        binding.mergeButton.setOnClickListener(ButtonClickListener(this, 1))

        viewModel.wafError.observe(this, WafErrorDialogCallback(this))

        viewModel.selectedField.observe(this) {
            when (it) {
                BrireVikObviLiaViewModel.MergeField.CARD_NUMBER,
                BrireVikObviLiaViewModel.MergeField.PIN_NUMBER -> {
                    showErrorDialog(getString(R.string.ve005), null)
                }
                else -> Unit
            }
        }

        viewModel.mergeResult.observe(this, MergeResultHandler(this))

        sendEventFromActivity(AnalyticsEvent.CHANGECARD_SCREEN)
    }

    companion object {
        private const val TAG = "BrireVikObviLiaActivity"
    }
}
