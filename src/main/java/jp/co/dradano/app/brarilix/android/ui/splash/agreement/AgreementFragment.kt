/*
 * Shows the terms-of-use page in a WebView during onboarding and wires its scroll, toolbar and
 * next-button handlers back to this fragment. onCreateView inflates the binding. onViewCreated
 * then sets up the view model, analytics event, WebView and listeners. Last, it calls
 * loadAgreementPage, which checks connectivity first and either flags the offline state on
 * AgreementViewModel or loads the page.
 */
package jp.co.dradano.app.brarilix.android.ui.splash.agreement

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.fragment.app.viewModels
import app.event.AnalyticsEvent
import app.databinding.AgreementBindingBase
import fragment.AgreementWebViewClient
import app.splash.agreement.AgreementBaseFragment
import app.splash.agreement.ScrollToBottomListener
import app.ui.handlers.ClickHandler
import app.ui.handlers.ToolbarReturnListener
import app.ui.util.isNetworkConnected
import app.ui.util.sendEventFromFragment

class AgreementFragment : AgreementBaseFragment() {

    companion object {
        const val INITIAL = 0
    }

    val viewModel: AgreementViewModel by viewModels()

    private var _binding: AgreementBindingBase? = null
    /**
     * Throws IllegalStateException when read before onCreateView has inflated the binding, so it
     * is usable only from onViewCreated onward.
     */
    val binding: AgreementBindingBase get() = checkNotNull(_binding)

    var agreed: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = AgreementBindingBase.inflate(inflater, container, false)
        return _binding?.root
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewModel.observeFuture(this)

        binding.apply {
            // lifecycle owner
            lifecycleOwner = this@AgreementFragment

            // view models
            agreementViewModel = viewModel

            // send screen view event
            sendEventFromFragment(AnalyticsEvent.ONBOARDING_TOS_SCREEN)

            // set up the web view
            val webView = binding.webView
            webView.apply {
                settings.apply {
                    javaScriptEnabled = true
                    // JavaScript is enabled for the page, and LOAD_NO_CACHE makes each load fetch
                    // from the network instead of the WebView cache.
                    cacheMode = WebSettings.LOAD_NO_CACHE
                }
                webViewClient = AgreementWebViewClient(this@AgreementFragment, webView)
            }

            // scroll change listener for the web view
            webView.viewTreeObserver.addOnScrollChangedListener(
                ScrollToBottomListener(this@AgreementFragment)
            )

            // set up the refresh listener
            toolbar.setOnRefreshListener(
                ToolbarReturnListener(
                    this@AgreementFragment,
                    13
                )
            )

            // set up the next button
            nextButton.setOnClickListener(
                ClickHandler(
                    this@AgreementFragment,
                    16
                )
            )
        }

        // Runs after the client and listeners are attached, so the first page load already goes
        // through AgreementWebViewClient and the scroll listener.
        loadAgreementPage()
    }

    /**
     * 同意ページを表示する
     */
    fun loadAgreementPage() {
        with(viewModel) {
            // The return inside with exits loadAgreementPage itself because with is inline, so no
            // URL load is attempted while offline.
            if (isNetworkConnected(app)) {
                offlineShown.value = false
            } else {
                offlineShown.value = true
                return
            }
        }

        binding.webView.loadUrl("https://www.store.example/pre/appkiyaku/220307_kiyaku.html")
    }
}
