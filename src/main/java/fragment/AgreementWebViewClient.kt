/*
 * Ties the terms page's WebView loading to the agreement fragment's view model: page start shows
 * loading, page end hides it and rechecks the scroll position, and a failed main page switches to
 * the offline view.
 */
package fragment

import android.graphics.Bitmap
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.splash.agreement.ScrollToBottomListener
import jp.co.dradano.app.brarilix.android.ui.splash.agreement.AgreementFragment

/**
 * 利用規約ページの読み込み: 読み込み中はローディングを表示し、読み込めなかったときはオフライン表示に切り替える
 */
class AgreementWebViewClient(
    private val fragment: AgreementFragment,
    private val webView: WebView
) : WebViewClient() {

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        fragment.viewModel.showLoading()
    }

    override fun onPageFinished(view: WebView, url: String) {
        fragment.viewModel.hideLoading()
        // スクロールせずに最後まで見えるページでも同意できるようにする
        webView.post { ScrollToBottomListener(fragment).onScrollChanged() }
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        // Only a failure of the main document counts; a failed image or script leaves the loaded
        // terms page in place.
        if (request.isForMainFrame) {
            fragment.viewModel.offlineShown.value = true
        }
    }
}
