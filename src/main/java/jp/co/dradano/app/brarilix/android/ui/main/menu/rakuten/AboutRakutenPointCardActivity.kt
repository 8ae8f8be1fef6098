/*
 * Shows the point card info screen, binding its ViewModel's login state to the layout and wiring
 * click handlers on the card, the linear layout and the toolbar return, then logs the screen view.
 */
package jp.co.dradano.app.brarilix.android.ui.main.menu.rakuten

import app.event.AnalyticsEvent
import android.app.Activity
import android.os.Bundle
import androidx.activity.viewModels
import common.BaseActivity
import app.databinding.AboutRakutenPointCardBindingBase
import app.ui.handlers.ClickHandler
import app.ui.handlers.ToolbarReturnListener
import app.ui.util.sendEventFromActivity

class AboutRakutenPointCardActivity : BaseActivity() {

    private val viewModel by viewModels<AboutRakutenPointCardViewModel>()

    private val binding: AboutRakutenPointCardBindingBase by lazy {
        AboutRakutenPointCardBindingBase.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // Lets layout expressions observe loggedInState.
        binding.lifecycleOwner = this@AboutRakutenPointCardActivity
        binding.viewModel = viewModel

        binding.cardView.setOnClickListener(ToolbarReturnListener(this, 10))
        binding.linearLayout.setOnClickListener(ClickHandler(this, 14))
        binding.toolbar.setOnReturnListener { finish() }
        sendEventFromActivity(AnalyticsEvent.ABOUTRAKUTENCARD_SCREEN)
    }

    private fun returnToMenuPage() {
        // Reports RESULT_OK to the caller before closing, so the launching screen can tell this
        // exit apart from the toolbar return, which finishes without setting a result.
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        private const val REQUEST_CODE = 0
    }
}
