/*
 * Hosts a WebView screen set up by intent extras that Launcher.start copies in from a caller's
 * Bundle: title, start URL, JavaScript, page-title reflection and mixed content. Back presses and
 * the toolbar return button step through web history first. The WebView client shows and hides
 * loading through BaseViewModel as pages start and finish. It also sends an analytics event when
 * navigation targets the movie URL, without ever taking over the load.
 */
package jp.co.dradano.app.brarilix.android.ui.main.kohnanmovie

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.viewModels
import app.databinding.ToolbarWebBaseBinding
import config.Urls
import app.event.AnalyticsEvent
import hilt.activity.InjectableActivity
import app.ui.util.sendEventFromActivity
import jp.co.dradano.app.brarilix.android.ui.base.BaseViewModel

/**
 * 動画画面
 *
 */
class KohnanMovieActivity : InjectableActivity() {
    private val binding by lazy { ToolbarWebBaseBinding.inflate(layoutInflater) }
    private val viewModel by viewModels<BaseViewModel>()
    /**
     * Extras are read lazily on first access, after the intent is set. Absent strings give null
     * and absent booleans give false.
     */
    private val initialTitle by lazy { intent.getStringExtra(Launcher.ExtraKey.INITIAL_TITLE.name) }
    private val initialUrl by lazy { intent.getStringExtra(Launcher.ExtraKey.INITIAL_URL.name) }
    private val enableJavascript by lazy { intent.getBooleanExtra(Launcher.ExtraKey.ENABLE_JAVASCRIPT.name, false) }
    private val enableTitleReflection by lazy { intent.getBooleanExtra(Launcher.ExtraKey.ENABLE_TITLE_REFLECTION.name, false) }
    private val allowMixedContent by lazy { intent.getBooleanExtra(Launcher.ExtraKey.ALLOW_MIXED_CONTENT.name, false) }

    /**
     * Callers build the Bundle themselves and key each extra by an ExtraKey name.
     */
    companion object Launcher {
        fun start(context: Context, bundle: Bundle) {
            context.startActivity(Intent(context, KohnanMovieActivity::class.java).apply {
                putExtras(bundle)
            })
        }

        /**
         * Constant names, not ordinals, are the extra keys, so renaming one breaks bundles built
         * elsewhere.
         */
        enum class ExtraKey {
            INITIAL_TITLE,
            INITIAL_URL,
            ENABLE_JAVASCRIPT,
            ENABLE_TITLE_REFLECTION,
            ALLOW_MIXED_CONTENT
        }
    }

    // webViewに履歴がある場合は戻るを行う
    override fun onBackPressed() {
        // Web history is walked back before the activity itself closes.
        if (binding.webView.canGoBack()) {
            binding.webView.goBack() // goBackで前の画面に戻る
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        viewModel.observeFuture(this)

        // ライフサイクルの所有者をBindingに指定
        binding.lifecycleOwner = this
        // ViewModelをセット
        binding.viewModel = viewModel

        binding.toolbar.apply {
            // ツールバーのタイトルを変更
            if (initialTitle != null) {
                // The null check cannot smart-cast a lazy property, hence the elvis. The empty
                // fallback is never reached.
                setTitle(initialTitle ?: "")
            }

            // ツールバーの設定
            setOnReturnListener {
                // Applies the same back rule as onBackPressed to the toolbar's return button.
                if (this@KohnanMovieActivity.binding.webView.canGoBack()) {
                    this@KohnanMovieActivity.binding.webView.goBack()
                } else {
                    super@KohnanMovieActivity.onBackPressed()
                }
            }
        }

        binding.webView.apply {
            settings.apply {

                /* 5.0 以上で、 HTTPS ページ内に HTTP リソースを読み込む場合は、以下のような設定を行う */
                if (!allowMixedContent) {
                    // By default an HTTPS page may load no HTTP resources. With
                    // ALLOW_MIXED_CONTENT, compatibility mode lets some of them through.
                    mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
                } else {
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }

                // JavaScript stays off unless the launcher asked for it.
                @SuppressLint("SetJavaScriptEnabled")
                javaScriptEnabled = enableJavascript
            }
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    super.onPageStarted(view, url, favicon)
                    viewModel.showLoading()
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // When enabled, the page title replaces the toolbar title, falling back to the
                    // initial title.
                    if (enableTitleReflection){
                        binding.toolbar.setTitle((view?.title ?: initialTitle) as String)
                    }
                    viewModel.hideLoading()
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return try {
                        handleUri(Uri.parse(url) ?: return false)
                        // Always false: the WebView loads every URL itself, and handleUri only
                        // records analytics.
                        false
                    } catch (t: Throwable) {
                        false
                    }
                }

                // Same behaviour for the request-based overload, which @TargetApi marks for
                // Android N and later.
                @TargetApi(Build.VERSION_CODES.N)
                override fun shouldOverrideUrlLoading(
                    view: WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    return try {
                        handleUri(request?.url ?: return false)
                        false
                    } catch (t: Throwable) {
                        false
                    }
                }

                private fun handleUri(uri: Uri) {
                    val movieUrl = Urls.movie
                    // Query and fragment are not compared, so any query on the movie page still
                    // matches. The full URI, query included, is what gets logged.
                    if (movieUrl.scheme == uri.scheme && movieUrl.authority == uri.authority && movieUrl.path == uri.path) {
                        val event = AnalyticsEvent.MOVIELIST_MOVIE
                        event.params["movies"] = uri.toString()
                        this@KohnanMovieActivity.sendEventFromActivity(event)
                    }
                }
            }
            webChromeClient = object : WebChromeClient() {

            }
            // Nothing loads when INITIAL_URL is absent.
            initialUrl?.also { loadUrl(it) }
        }
    }
}
