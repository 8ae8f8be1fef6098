/*
 * Runs the mail address update screen: it inflates a data-bound layout, hands the view model to it
 * and reports the outcome of a mail change in a dialog. In onCreate, the view model's result relay
 * is registered before the observers are attached. The text watcher keeps the view model's update
 * flag in step with the input. Each Future posted to mailChangeResult is mapped here to one
 * message, and WAF failures are left to the separate wafError observer.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate

import app.event.AnalyticsEvent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import app.ui.util.UiUtils
import app.ui.util.sendEventFromActivity
import app.databinding.MailAddressUpdateBaseBinding
import app.dialog.AlertDialogFragment
import app.ui.handlers.ToolbarReturnListener
import app.alnovan.ViewClickHandler
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.R
import app.ui.handlers.ClickHandler
import common.BaseActivity

class BrireVikMailAddressUpdateActivity : BaseActivity() {

    val binding: MailAddressUpdateBaseBinding by lazy {
        MailAddressUpdateBaseBinding.inflate(layoutInflater)
    }
    val viewModel: BrireVikMailAddressUpdateViewModel by viewModels()

    /**
     * Shows a non-cancelable alert with one close button under the tag "mailAddressUpdate".
     * Despite its name, it also shows the success message.
     */
    fun showErrorDialog(message: String) = AlertDialogFragment.DialogBuilder()
        .also { it.message = message }
        .also { it.setPositiveButton(R.string.common_close, null) }
        .run {
            cancelable = false
            show()
        }.let { UiUtils.showDialogFragment(it, supportFragmentManager, "mailAddressUpdate") }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Hooks mailChangeResult into the view model's shared future for this activity's
        // lifecycle, so it runs once per onCreate.
        viewModel.observeFuture(lifecycleOwner = this)
        // Setting the lifecycle owner lets LiveData used in layout binding expressions update the
        // views.
        binding.setLifecycleOwner(this)
        binding.viewModel = viewModel

        binding.toolbar.setOnReturnListener(ClickHandler(this, 12))
        binding.newMailAddress.setOnClickListener(ViewClickHandler(this, 9))
        binding.submitButton.setOnClickListener(ToolbarReturnListener(this, 8))
        binding.newMailInput.addTextWatcher(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text, even " ", sets the flag true; clearing the field sets it
                // false.
                viewModel.mailAddressUpdateAvailable.value = !s.isNullOrEmpty()
            }
        })
        // Only an exact true opens the WAF dialog; false and null are ignored.
        viewModel.wafError.observe(this, Observer { if (it == true) UiUtils.showWafErrorDialogFromActivity(this) })
        viewModel.mailChangeResult.observe(this, Observer { future ->
            when (future) {
                is Future.Success -> showErrorDialog(getString(when {
                    future.value.result == true -> R.string.kohnan_pay_mail_address_update__result
                    future.value.errorCode == "ERR_VW_000" -> R.string.em100
                    future.value.errorCode == "ERR_VW_001" -> R.string.em101
                    future.value.errorCode == "ERR_VW_013" -> R.string.em109
                    else -> R.string.em001
                }))
                is Future.Error -> {
                    // Every error is logged, but errors flagged isWafError get no generic dialog
                    // here.
                    Log.e("BrireVikMailAddressUpdateActivity", future.error.toString())
                    if (!future.isWafError) showErrorDialog(getString(R.string.em001))
                }
                else -> {}
            }
        })
        sendEventFromActivity(AnalyticsEvent.CHANGEEMAIL_SCREEN)
    }

    companion object {

        const val NO_RESULT = RESULT_CANCELED
    }
}
