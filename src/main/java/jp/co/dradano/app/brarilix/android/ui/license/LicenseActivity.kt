/*
 * Shows the license page bundled in the app's assets in a WebView below a toolbar. The layout
 * binding is bound to a BaseViewModel, and the WebView client's page callbacks turn that model's
 * loading indicator on and off while the page loads.
 */
package jp.co.dradano.app.brarilix.android.ui.license

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.activity.viewModels

import app.event.AnalyticsEvent
import app.databinding.WebViewToolbarBinding
import app.ui.handlers.ClickHandler
import app.ui.util.UiUtils

import common.BaseActivity
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

/**
 * オープンソースライセンスの表示用Activity
 */
class LicenseActivity: BaseActivity() {

    companion object

    private val binding: WebViewToolbarBinding by lazy {
        WebViewToolbarBinding.inflate(layoutInflater)
    }

    private val viewModel: BaseViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)

        viewModel.observeFuture(this)
        // Data binding needs a lifecycle owner so that LiveData values from the view model keep
        // updating the layout.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        // 戻るボタンクリック時の処理
        binding.toolbar.setOnReturnListener(ClickHandler(this, 2))

        // WebViewの設定
        binding.webView.webViewClient = object: WebViewClient() {
            // Pairs with onPageStarted below: each page load shows the loading indicator when it
            // starts and hides it when it finishes.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                viewModel.hideLoading()
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                viewModel.showLoading()
            }
        }

        // GA: ライセンス画面の表示イベント送信
        UiUtils.sendEventFromActivity(this, AnalyticsEvent.LICENCE_SCREEN)

        // The page is loaded only after the client is set, so the very first page start already
        // reaches onPageStarted.
        binding.webView.loadUrl("file:///android_asset/licenses.html")
    }

}
