/*
 * Intercepts navigation in the coupon WebView. URLs that the popinfo parser reports with the
 * native scheme are answered by running JavaScript callbacks in the same page. Map links go to
 * UiUtils, and all other URLs load normally. Page start, finish and error events toggle the
 * loading state on the fragment's view model. Each reply reaches the page through
 * fragment.binding, so the fragment's view must still exist.
 */
package app.coupon

import android.graphics.Bitmap
import android.location.Location
import android.text.TextUtils
import android.util.Log
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.ui.util.UiUtils
import java.text.SimpleDateFormat
import java.util.Locale
import jp.quavalor.popinfo.sdk.Popinfo
import jp.quavalor.popinfo.sdk.PopinfoJsUrlParser
import jp.quavalor.popinfo.sdk.PopinfoUtils

/**
 * ポピンフォWebViewClient(for クーポン)
 * @param fragment フラグメント
 */
class CouponWebViewClient(val fragment: CouponFragment) : WebViewClient() {

    override fun shouldOverrideUrlLoading(webView: WebView, url: String): Boolean {
        try {
            // Both overloads delegate to handleUrl; returning true in the catch drops a URL the
            // parser rejects instead of letting the WebView load it.
            return handleUrl(url)
        } catch (e: IllegalArgumentException) {
            e.message?.let { Log.e(CouponFragment.TAG, it) }
            return true
        }
    }

    override fun shouldOverrideUrlLoading(webView: WebView?, request: WebResourceRequest?): Boolean {
        try {
            // A null request or URL becomes the string "null" here, and handleUrl parses it like
            // any other URL.
            return handleUrl(request?.url.toString())
        } catch (e: IllegalArgumentException) {
            e.message?.let { Log.e(CouponFragment.TAG, it) }
            return true
        }
    }

    @Throws(IllegalArgumentException::class)
    fun handleUrl(url: String): Boolean {
        val parser = PopinfoJsUrlParser(url)
        if (TextUtils.equals(parser.popinfoScheme, "native")) {
            val popinfoId = Popinfo.getPopinfoId(fragment.context)
            if (TextUtils.equals(parser.popinfoMethod, "popinfoId")) {
                val popinfoCallbackParam = parser.getPopinfoJsCmd("callback")
                // Replies by loading a javascript: URL that calls the page-named callback with the
                // id quoted, e.g. callback cb and id abc give javascript:cb("abc").
                fragment.binding.webView.loadUrl(String.format("javascript:%s(\"%s\")",
                        popinfoCallbackParam, popinfoId))
            } else if (TextUtils.equals(parser.popinfoMethod, "location")) {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ",
                        Locale.getDefault())
                // 端末ロケーション
                val latestLocation = PopinfoUtils.getLatestLocation(fragment.context)
                if (latestLocation != null) {
                    // Coordinates come out as decimal degrees and are passed unquoted as numbers;
                    // the fix time is quoted and carries a zone offset.
                    val latitude = Location.convert(latestLocation.latitude,
                            Location.FORMAT_DEGREES)
                    val longitude = Location.convert(latestLocation.longitude,
                            Location.FORMAT_DEGREES)
                    val time = dateFormat.format(latestLocation.time)
                    val popinfoCallbackParam = parser.getPopinfoJsCmd("callback")
                    fragment.binding.webView.loadUrl(String.format("javascript:%s(%s, %s, \"%s\")",
                            popinfoCallbackParam, latitude, longitude, time))
                } else {
                    // With no stored location, the page's error function is called with no
                    // arguments instead.
                    val popinfoErrorParam = parser.getPopinfoJsCmd("error")
                    fragment.binding.webView.loadUrl(String.format("javascript:%s()", popinfoErrorParam))
                }
            }
            // Every native-scheme URL is consumed, even when its method matches neither branch, so
            // the WebView never navigates to it.
            return true
        } else if (url.startsWith("https://maps.google.com")) {
            UiUtils.openUrlFromFragment(fragment, url)
            return true
        }
        return false
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.viewModel.showLoading()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        fragment.viewModel.hideLoading()
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        // Also clears the indicator set in onPageStarted when a load fails.
        fragment.viewModel.hideLoading()
    }

}
