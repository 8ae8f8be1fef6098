package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.memberinforegisterguidance

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import app.databinding.ModalBinding
import app.event.AnalyticsEvent
import common.BaseActivity
import app.ui.util.UiUtils

/**
 * BrireVik -> Guidance for registering member info.
 */
class BrireVikMemberInfoRegisterGuidanceActivity : BaseActivity() {

    private val binding: ModalBinding by lazy {
        ModalBinding.inflate(layoutInflater)
    }

    private val viewModel: BrireVikMemberInfoRegisterGuidanceViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Specify a resource.
        setContentView(binding.root)

        // Observe result.
        viewModel.observeFuture(this)

        // Allow the binding to observe LiveData
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.postButton.setOnClickListener(::onClickPostButton)
        binding.toolbar.setOnCloseListener { finish() }

        UiUtils.setStatusBarLight(this)
        UiUtils.sendEventFromActivity(this, AnalyticsEvent.RECOMREGISTERINFO_SCREEN)
    }

    private fun onClickPostButton(view: View) {
        showModal(BrireVikMemberInfoRegisterFragment())
    }

    companion object {
        const val UNSET = 0
    }
}
