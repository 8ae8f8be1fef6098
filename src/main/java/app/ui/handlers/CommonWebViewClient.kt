/*
 * Feeds page-load events from a web view back into CommonWebViewActivity. The loading indicator is
 * shown when a page starts and hidden when it finishes. A finished page also updates the
 * activity's url, fills in the page title when the activity has no pageTitle, and sets
 * isPostDataSet, which ClickHandler reads to decide whether back closes the screen.
 */
package app.ui.handlers

import android.graphics.Bitmap
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewActivity

class CommonWebViewClient(
    val activity: CommonWebViewActivity
) : WebViewClient() {

    companion object {
        private const val TAG: String = "CommonWebViewActivity"
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        activity.viewModel.hideLoading()
        url?.let { activity.url = it }
        if (activity.pageTitle == null && view != null) {
            val title = view.title
            if (title != null) {
                activity.viewModel.titleText.postValue(title)
            }
        }
        // True only while the error asset page is shown; any other finished page clears it.
        activity.isPostDataSet = url == "file:///android_asset/error.html"
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        activity.viewModel.showLoading()
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        Log.e(TAG, "HTTP error:  $error")
    }
}
