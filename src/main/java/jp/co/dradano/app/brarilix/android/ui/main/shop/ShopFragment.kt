/*
 * Shows the store map web page in a WebView and toggles the view model's loading flag around each
 * page load. The page loads the base URL when the view is created. It reloads with a store_id
 * query whenever MainActivity's storeId LiveData delivers a value. Location requests from the page
 * are granted only to the map's own origin.
 */
package jp.co.dradano.app.brarilix.android.ui.main.shop

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.viewModels
import app.databinding.ShopBaseBinding
import app.ui.handlers.ToolbarReturnListener
import common.BaseFragment
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity

/**
 * 店舗(店舗マップ)画面のフラグメント
 */
class ShopFragment : BaseFragment() {

    // ViewModel
    val viewModel: ShopViewModel by viewModels()

    // フラグメントのバインディング
    private var mBinding: ShopBaseBinding? = null

    /**
     * フラグメントのバインディング
     *
     * @throws IllegalStateException onCreateView()からonDestroyView()の間でのみアクセスできます。
     */
    val binding: ShopBaseBinding
        get() = checkNotNull(mBinding)

    // ホーム画面から選ばれた店舗のページ(ツールバーの更新でも読み込む)
    @JvmField
    var shopUrl: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mBinding = ShopBaseBinding.inflate(
            inflater, container, false)
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the destroyed view is not held while the fragment lives on, for example on
        // the back stack; binding then throws until the next onCreateView.
        mBinding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.setGeolocationEnabled(true)
        binding.webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                viewModel.showLoading()
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                viewModel.hideLoading()
            }
        }
        // 現在地の利用は、タブ選択時に求めた端末の位置情報の許可に従う
        binding.webView.webChromeClient = object : WebChromeClient() {
            override fun onGeolocationPermissionsShowPrompt(
                origin: String?, callback: GeolocationPermissions.Callback?) {
                // The third argument false means the choice is not remembered, so every later
                // request asks this handler again.
                callback?.invoke(origin, isShopOrigin(origin), false)
            }
        }
        binding.toolbar.setOnRefreshListener(ToolbarReturnListener(this, 12))
        // The store page replaces this load when a storeId arrives.
        binding.webView.loadUrl(URL)

        // ホーム画面の店舗リンクから、店舗IDを付けて店舗ページを表示する
        (activity as? MainActivity)?.viewModel?.storeId?.observe(viewLifecycleOwner) { storeId ->
            shopUrl = Uri.parse(URL).buildUpon().appendQueryParameter("store_id", storeId).build().toString()
            binding.webView.loadUrl(checkNotNull(shopUrl))
        }
    }

    private fun isShopOrigin(origin: String?): Boolean {
        if (origin == null) return false
        val o = Uri.parse(origin)
        val base = Uri.parse(URL)
        // Uri.getPort gives -1 when no port is written, so an https origin on the same host with
        // no port matches, both ports being -1.
        return o.scheme == base.scheme && o.host == base.host && o.port == base.port
    }

    companion object {

        val TAG = ShopFragment::class.java.simpleName

        const val URL = "https://map.store.example/shop?env=app"
    }
}
