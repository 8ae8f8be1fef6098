/*
 * Intercepts every link followed inside a message web view. Coupon URIs go to the message
 * activity, and all others go out as an ACTION_VIEW intent. Both overloads return true, so the
 * WebView itself never loads the URL.
 */
package app.alnovan

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import jp.co.dradano.app.brarilix.android.ui.alnovan.AlnovanMessageActivity
import jp.quavalor.popinfo.sdk.baseui.PopinfoBaseMessageView

class AlnovanMessageWebViewClient(
    val activity: AlnovanMessageActivity
) : PopinfoBaseMessageView.PopinfoMessageWebViewClient(activity) {
    /**
     * Coupon URIs must carry a query string, since !! throws NullPointerException when it is
     * absent.
     */
    fun openUri(uri: Uri) {
        if (activity.isCouponUri(uri)) {
            //If uri is type coupon
            activity.openCoupon(uri.query!!)
        } else {
            //Otherwise hand it to another app
            val intent = Intent(Intent.ACTION_VIEW)
            intent.data = uri
            try {
                activity.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                //No installed app handles this link
            }
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val uri = request.url
        openUri(uri)
        return true
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        val uri = Uri.parse(url)
        openUri(uri)
        return true
    }
}
