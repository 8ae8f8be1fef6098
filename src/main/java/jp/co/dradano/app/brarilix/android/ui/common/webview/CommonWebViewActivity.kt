/*
 * Shows a page in a WebView. start packs the URL, an optional title and optional post data into
 * intent extras, and onCreate reads them back. onCreate then binds the view model, configures the
 * WebView and toolbar, and calls loadContent. loadContent sends a POST when post data exists and a
 * plain load otherwise.
 */
package jp.co.dradano.app.brarilix.android.ui.common.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.databinding.WebViewBinding
import app.ui.handlers.HiltBaseActivity
import app.ui.handlers.CommonWebViewClient
import app.ui.handlers.PostData
import app.ui.handlers.ClickHandler
import app.ui.handlers.ToolbarReturnListener
import app.ui.util.isNetworkConnected

class CommonWebViewActivity : HiltBaseActivity() {
    var url: String = ""
    var pageTitle: String? = null
    private var postData: PostData? = null
    var isPostDataSet = false
    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    val binding by lazy {
        WebViewBinding.inflate(layoutInflater)
    }
    val viewModel by viewModels<CommonWebViewViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        viewModel.observeFuture(this)

        binding.viewModel = viewModel
        // A lifecycle owner is needed for data-bound views to react to LiveData changes.
        binding.lifecycleOwner = this

        // A missing url extra becomes an empty string, which is then loaded as is.
        url = intent.getStringExtra("url") ?: ""

        pageTitle = intent.getStringExtra("title")
        pageTitle?.let {
            viewModel.titleText.postValue(it)
        }

        // Yields null when the extra is absent or not a PostData, so loadContent falls back to
        // loadUrl.
        postData = intent.getSerializableExtra("post_data") as? PostData

        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Pinch zoom stays available while the on-screen zoom buttons are hidden.
            settings.builtInZoomControls = true
            settings.setDisplayZoomControls(false)

            webViewClient = CommonWebViewClient(this@CommonWebViewActivity)
        }

        with(binding.toolbar) {
            setOnRefreshListener(ToolbarReturnListener(this@CommonWebViewActivity, 0))

            setOnReturnListener(ClickHandler(this@CommonWebViewActivity, 0))
        }

        loadContent()
    }

    // Loads the page only when a network connection is available; the flag is true while offline.
    fun loadContent() {
        viewModel.offlineShown.value = !isNetworkConnected(viewModel.app)
        // Reads back the value just set, so this is true exactly when a connection was found.
        if (viewModel.offlineShown.value == false) {
            postData?.let {
                binding.webView.postUrl(url, it.data)
            } ?: run {
                binding.webView.loadUrl(url)
            }
        }
    }

    companion object {
        fun start(
                context: Context,
                url: String,
                title: String? = null,
                postData: PostData? = null
        ) {
            context.startActivity(Intent(context, CommonWebViewActivity::class.java).apply {
                putExtra("url", url)
                title?.let { putExtra("title", it) }
                // Put even when null, which onCreate reads back as no post data.
                putExtra("post_data", postData)
            })
        }
    }
}
