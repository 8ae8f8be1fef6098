/*
 * WebViewClient that ties the segment activity's loading indicator to page loads. It calls
 * showLoading when a page starts and hideLoading when a page finishes, each time after the default
 * handling.
 */
package segments

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.co.dradano.app.brarilix.android.ui.alnovan.custom.AlnovanUserSegmentsActivity

/**
 * WebViewClient of the interest-segment page: the activity's loading state follows the page.
 */
class FanshipWebViewClient(
    private val activity: AlnovanUserSegmentsActivity,
    private val webView: WebView
) : WebViewClient() {

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.viewModel.showLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.viewModel.hideLoading()
    }
}
