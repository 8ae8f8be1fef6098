/*
 * Runs a form screen that merges cards. It binds the inflated layout to the view model and
 * connects the header, both text inputs, the phone text, the terms check and the merge button to
 * listener objects, each built from this activity and an index. It then observes the view model's
 * LiveData to show error dialogs and pass merge results to MergeResultHandler. Finally it sends a
 * screen analytics event.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia

import android.content.DialogInterface
import android.os.Bundle
import androidx.activity.viewModels
import obvilia.InjectableActivity
import obvilia.CheckedChangeListener
import obvilia.ObviLiaActionListener
import obvilia.ObviLiaClickListener
import obvilia.MergeResultHandler
import obvilia.PrimaryInputWatcher
import obvilia.SecondaryInputWatcher
import obvilia.WafErrorDialogCallback
import app.databinding.ObviLiaBindingBase
import app.dialog.AlertDialogFragment
import app.event.AnalyticsEvent
import jp.co.dradano.app.brarilix.android.R
import app.ui.util.UiUtils
import app.ui.util.sendEventFromActivity
import app.ui.util.setStatusBarLight

class BrireVikObviLiaActivity : InjectableActivity() {

    /**
     * The binding is created on first access, which is setContentView in onCreate, so every later
     * call to binding uses that same instance.
     */
    val binding: ObviLiaBindingBase by lazy {
        ObviLiaBindingBase.inflate(layoutInflater)
    }

    val viewModel: BrireVikObviLiaViewModel by viewModels()

    /**
     * Builds an alert that cannot be cancelled and has one close button. That button passes its
     * click to listener when one is given. The alert is shown through the fragment manager under
     * TAG.
     */
    fun showErrorDialog(message: String, listener: DialogInterface.OnClickListener?) {
        val dialog = AlertDialogFragment.DialogBuilder().apply {
            this.message = message
            setPositiveButton(R.string.common_close) { dialogInterface, which ->
                listener?.onClick(dialogInterface, which)
            }
            cancelable = false
        }.show()
        UiUtils.showDialog(dialog, supportFragmentManager, TAG)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        // This makes the view model copy each mergeResult value into its future for as long as
        // this activity's lifecycle lasts.
        viewModel.observeFuture(this)

        // binding
        binding.run {
            // Bound expressions in the layout update from LiveData only while a lifecycle owner is
            // set.
            lifecycleOwner = this@BrireVikObviLiaActivity
            viewModel = this@BrireVikObviLiaActivity.viewModel
        }

        setStatusBarLight()

        binding.header.setOnCloseListener(ObviLiaClickListener(this, 0))

        binding.cardNumberInput.addTextWatcher(PrimaryInputWatcher(this))
        binding.pinNumberInput.addTextWatcher(SecondaryInputWatcher(this))

        binding.phoneNumberText.setOnClickListener(ObviLiaActionListener(this, 0))

        binding.termsCheckButton.run {
            // The terms checkbox and the terms-of-use link inside it get separate listeners.
            // ObviLiaClickListener is used with index 0 on the header and index 1 here.
            setOnCheckedChangeListener(CheckedChangeListener(this@BrireVikObviLiaActivity, 0))

            setOnChildClickListener<android.view.View>(
                R.id.term_of_use_text,
                ObviLiaClickListener(this@BrireVikObviLiaActivity, 1)
            )
        }

        binding.mergeButton.setOnClickListener(ObviLiaActionListener(this, 1))

        viewModel.wafError.observe(this, WafErrorDialogCallback(this))

        // Both field values show the same ve005 error with no callback. The else branch ignores
        // any other value.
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

        // This runs on every onCreate, so a recreated activity sends the event again.
        sendEventFromActivity(AnalyticsEvent.CHANGECARD_SCREEN)
    }

    companion object {
        private const val TAG = "BrireVikObviLiaActivity"
    }
}
