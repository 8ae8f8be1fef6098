/*
 * Shows a modal guidance screen about registering member info. onCreate inflates the layout,
 * connects the view model's result observation to this activity and sets the binding's lifecycle
 * owner. It then attaches click handlers to the post button and the toolbar's close control, sets
 * a light status bar and sends a screen-view analytics event.
 */
package jp.co.dradano.app.brarilix.android.ui.main.brirevik.register.memberinforegisterguidance

import android.os.Bundle
import androidx.activity.viewModels
import app.databinding.ModalBinding
import app.event.AnalyticsEvent
import common.BaseActivity
import app.alnovan.ViewClickHandler
import app.ui.handlers.ClickHandler
import app.ui.util.UiUtils

/**
 * BrireVik -> Guidance for registering member info.
 */
class BrireVikMemberInfoRegisterGuidanceActivity : BaseActivity() {

    /**
     * Lazy, so inflation waits for the first access through layoutInflater; setContentView in
     * onCreate is that first access.
     */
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

        binding.postButton.setOnClickListener(ClickHandler(this, 6))
        binding.toolbar.setOnCloseListener(ViewClickHandler(this, 4))

        UiUtils.setStatusBarLight(this)
        UiUtils.sendEventFromActivity(this, AnalyticsEvent.RECOMREGISTERINFO_SCREEN)
    }

    companion object {
        const val UNSET = 0
    }
}
