/*
 * Shows a user-segment page in a JavaScript-enabled WebView, with data binding tied to
 * AlnovanUserSegmentsViewModel. onCreate sets the layout, starts the view model's future
 * observation with this activity as owner, binds the view model, then configures the WebView and
 * loads a page addressed by the device's popinfo id.
 */
package jp.co.dradano.app.brarilix.android.ui.alnovan.custom

import android.annotation.SuppressLint
import android.os.Bundle
import android.webkit.WebSettings
import androidx.activity.viewModels
import androidx.databinding.DataBindingUtil
import app.databinding.AlnovanSegmentsBinding
import network.FanshipUrls
import alnovan.AlnovanBaseActivity
import segments.FanshipWebViewClient
import jp.co.dradano.app.brarilix.android.R
import jp.quavalor.popinfo.sdk.Popinfo

class AlnovanUserSegmentsActivity : AlnovanBaseActivity() {

    companion object

    private val binding: AlnovanSegmentsBinding by lazy {
        DataBindingUtil.inflate(
            layoutInflater, R.layout.activity_alnovan_user_segments, null, false
        )
    }

    val viewModel: AlnovanUserSegmentsViewModel by viewModels()

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        viewModel.observeFuture(this)
        binding.lifecycleOwner = this
        binding.setViewModel(viewModel)
        // web view
        binding.webView.also { view ->
            view.settings.also {
                it.javaScriptEnabled = true
                // With caching off, each load fetches the page again.
                it.cacheMode = WebSettings.LOAD_NO_CACHE
            }
            val client = FanshipWebViewClient(this, view)
            view.webViewClient = client
            // the page is only loaded when a popinfo id is available
            val uri = runCatching {
                Popinfo.getPopinfoId(this)?.let { id ->
                    FanshipUrls.baseUri.buildUpon().appendEncodedPath("$id/").build()
                }
            }.getOrNull()
            if (uri != null) view.loadUrl(uri.toString())
        }
    }
}
