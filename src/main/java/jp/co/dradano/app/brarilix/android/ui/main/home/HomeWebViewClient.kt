/*
 * Catches home WebView links to one fixed host and turns matching paths into native screens and
 * analytics events. It also mirrors page load progress into the fragment's loadState. Both
 * shouldOverrideUrlLoading overloads go through handleUri. On any throwable they fall back to
 * defaultResult, which lets the WebView load the URL itself. Page start sets LOADING, page finish
 * sets SUCCESS, and main-frame errors set ERROR.
 */
package jp.co.dradano.app.brarilix.android.ui.main.home

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import config.Urls
import app.event.AnalyticsEvent
import app.ui.home.HomeFragment
import jp.co.dradano.app.brarilix.android.ui.common.webview.CommonWebViewActivity
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.main.home.mystoresettings.MyStoreSettingsActivity
import app.main.TabKind
import app.ui.util.sendEventFromFragment

internal class HomeWebViewClient(private val fragment: HomeFragment) : WebViewClient() {
    private fun handleUri(uri: Uri): Boolean {
        val defaultHost = Uri.parse("https://static.shop-app.example/")

        // 対象ホスト以外は通常通り処理する
        if (uri.authority != defaultHost.authority) {
            return defaultResult
        }

        // Paths are matched against the Urls entries, and query parameters are read separately in
        // each branch.
        when (uri.path) {
            // 店舗設定画面へ
            Urls.myStoreSettings.path -> {
                fragment.requireActivity().startActivity(Intent(fragment.requireContext(), MyStoreSettingsActivity::class.java))
            }

            // チラシ表示画面へ
            Urls.flyer.path -> {
                val url = uri.getQueryParameter("url")
                // Without a url parameter nothing opens, yet the link still counts as handled and
                // returns true.
                if (url != null) {
                    fragment.sendEventFromFragment(AnalyticsEvent.HOME_FLYER)
                    fragment.sendEventFromFragment(AnalyticsEvent.FLYERDETAIL_SCREEN)
                    CommonWebViewActivity.start(fragment.requireContext(), url)
                }
            }

            // 店舗タブへ
            Urls.store.path -> {
                fragment.sendEventFromFragment(AnalyticsEvent.HOME_MYSTORE)
                val storeId = uri.getQueryParameter("store_id")
                // HOME_MYSTORE is sent even without store_id. The tab switch only happens when the
                // fragment's activity is a MainActivity.
                if (storeId != null){
                    fragment.sendEventFromFragment(AnalyticsEvent.MYSTOREDETAIL_SCREEN)
                    (fragment.activity as? MainActivity)?.viewModel?.let{
                        it.storeId.value = storeId
                        it.setPendingAction(TabKind.SHOP)
                    }
                }
            }

            else -> return defaultResult
        }

        // 処理を行ったurlはtrueを返す
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return try {
            handleUri(Uri.parse(url) ?: return defaultResult)
        } catch (t: Throwable) {
            defaultResult
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return try {
            handleUri(request?.url ?: return defaultResult)
        } catch (t: Throwable) {
            defaultResult
        }
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        // ローディング中の標示へ
        fragment.loadState.value = HomeViewModel.LoadState.LOADING
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // ローディング完了の標示へ
        fragment.loadState.value = HomeViewModel.LoadState.SUCCESS
    }

    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        super.onReceivedError(view, request, error)
        // Subresource failures are ignored. A null request is not excluded here, so it still marks
        // ERROR.
        if (request?.isForMainFrame == false) return
        // ローディングエラーの標示へ
        fragment.loadState.value = HomeViewModel.LoadState.ERROR
    }

    /**
     * false lets the WebView go on loading the URL itself.
     */
    private val defaultResult: Boolean = false
}
