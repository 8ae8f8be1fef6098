package jp.co.dradano.app.brarilix.android.ui.main.menu.mailaddressupdate

import app.event.AnalyticsEvent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import common.sendEventFromActivity
import common.showDialogFragment
import app.databinding.MailAddressUpdateBaseBinding
import app.dialog.AlertDialogFragment
import app.ui.handlers.ToolbarReturnListener
import handlers.ViewClickHandler
import jp.co.dradano.app.brarilix.android.R
import app.ui.handlers.ClickHandler
import common.BaseActivity
import mailaddress.MailChangeHandler
import mailaddress.TextChangeListener
import mailaddress.WafErrorHandler

class BrireVikMailAddressUpdateActivity : BaseActivity() {

    val binding: MailAddressUpdateBaseBinding by lazy {
        MailAddressUpdateBaseBinding.inflate(layoutInflater)
    }
    val viewModel: BrireVikMailAddressUpdateViewModel by viewModels()

    fun showErrorDialog(message: String) = AlertDialogFragment.DialogBuilder()
        .also { it.message = message }
        .also { it.setPositiveButton(R.string.common_close, null) }
        .run {
            cancelable = false
            show()
        }.showDialogFragment(supportFragmentManager, "mailAddressUpdate")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.observeFuture(lifecycleOwner = this)
        binding.setLifecycleOwner(this)
        binding.viewModel = viewModel

        binding.toolbar.setOnReturnListener(ToolbarReturnListener(this, 12))
        binding.newMailAddress.setOnClickListener(ClickHandler(this, 9))
        binding.submitButton.setOnClickListener(ViewClickHandler(this, 8))
        binding.newMailInput.setOnTextChangeListener(TextChangeListener(this))
        viewModel.wafError.observe(this, Observer(WafErrorHandler(this)))
        viewModel.mailChangeResult.observe(this, Observer(MailChangeHandler(this)))
        sendEventFromActivity(AnalyticsEvent.CHANGEEMAIL_SCREEN)
    }

    companion object {

        const val NO_RESULT = RESULT_CANCELED
    }
}
