/*
 * Displays one popinfo message: its title, an optional icon, plain-text content or HTML content in
 * a WebView, and a tappable link area when the message has a URL. Coupon links are matched by
 * isCouponUri and handed to openCoupon, which starts SplashActivity with the query and finishes
 * the list, main and message screens.
 */
package jp.co.dradano.app.brarilix.android.ui.alnovan

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import com.bumptech.glide.Glide
import app.api.ServerBase
import app.databinding.WebViewLayoutBinding
import app.alnovan.AlnovanMessageWebViewClient
import app.ui.handlers.ClickHandler
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity
import jp.quavalor.popinfo.sdk.PopinfoUiUtils
import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseMessageView
import jp.quavalor.popinfo.sdk.data.PopinfoMessage

class AlnovanMessageActivity : PopinfoBaseMessageView() {

    private val binding: WebViewLayoutBinding by lazy {
        DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_alnovan_message, null, false
        )
    }

    companion object {
        private const val DEFAULT = 0
    }

    override fun onInitialized(message: PopinfoMessage?) {
        // ※何らかの理由でメッセージ取得処理に失敗した場合は何もしない
        if (message == null) {
            return
        }

        // The content view is set only after the null check, so a failed fetch leaves this layout
        // unset.
        setContentView(binding.root)
        binding.titleView.text = message.title
        // The toolbar is hidden for a null or blank icon; otherwise the icon URL goes through
        // ServerBase.rewrite before Glide loads it.
        binding.toolbarLayout.visibility =
            if (message.icon.isNullOrBlank()) {
                View.GONE
            } else {
                Glide.with(this).load(ServerBase.rewrite(message.icon)).centerCrop().into(binding.iconView)
                View.VISIBLE
            }

        // subtitle
        binding.subtitleView.also {
            // Plain text is shown for a content type of "text/plain" or an empty one; the
            // non-short-circuit or evaluates both checks.
            it.visibility = if (
                TextUtils.equals(message.contentType, "text/plain")
                        or TextUtils.isEmpty(message.contentType)
            ) {
                it.text = message.content
                View.VISIBLE
            } else View.GONE
        }

        // web view
        binding.webView.also {
            // HTMLコンテンツ表示
            if (TextUtils.equals(message.contentType, "text/html")) {
                setPopinfoMessageWebViewSettings(it, message.content).webViewClient =
                    AlnovanMessageWebViewClient(this)
            }
            // The WebView is visible only for "text/html", the same case in which it was
            // configured above.
            it.visibility =
                if (TextUtils.equals(
                        message.contentType,
                        "text/html"
                    )
                ) View.VISIBLE else View.GONE
        }

        binding.backButton.setOnClickListener(ClickHandler(this, 1))
        binding.rootLayout.also {
            // The link area shows only when the id is zero or more and the URL is non-empty; the
            // click listener is set even while the area is hidden.
            val valid = (0 <= message.id) and !TextUtils.isEmpty(message.url)
            it.visibility = if (valid) View.VISIBLE else View.GONE
            it.setOnClickListener { PopinfoUiUtils.openUrl(this, message.url, message.id) }
        }
    }

    /**
     * All four conditions must hold: the scheme, the authority, a first path segment equal to
     * "coupons", and a non-null query string.
     */
    fun isCouponUri(uri: Uri) = uri.scheme == "kohnanapp"
            && uri.authority == "jp.popinfo.coupon"
            && uri.pathSegments[0] == "coupons" && uri.query != null

    fun openCoupon(query: String) {
        startActivity(Intent(this, SplashActivity::class.java).also { intent ->
            intent.putExtra("intent_key_coupon_query", query)
        })
        val app = application as? MainApplication
        if (app != null) {
            // The also blocks run whether or not an activity was registered, so both references
            // end up null.
            app.alnovanListActivity?.finish().also {
                app.alnovanListActivity = null
            }
            app.mainActivity?.finish().also {
                app.mainActivity = null
            }
        }
        finish()
    }
}
