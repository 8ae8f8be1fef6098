/*
 * WebView client for the store settings page that catches links to the StoreUris authority and
 * turns their SET_STORE and CLOSE paths into app actions. Both shouldOverrideUrlLoading overloads
 * lead to shouldHandleUri. Any URL that can't be read, throws or doesn't match is overridden by
 * default, so the WebView doesn't follow it. Page start and finish drive the view model's
 * pageLoadState, and main-frame load errors swap in a bundled error page. Store and close actions
 * differ by whether the host activity is MyStoreSettingsActivity or the splash flow.
 */
package hilt.fragment

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import config.StoreUris

import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.data.model.Future
import jp.co.dradano.app.brarilix.android.ui.main.home.mystoresettings.MyStoreSettingsActivity
import jp.co.dradano.app.brarilix.android.ui.splash.SplashActivity
import jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings.MyStoreSettingsFragment

class MyStoreWebViewClient(val fragment: MyStoreSettingsFragment, val webView: WebView) :
    WebViewClient() {

    companion object {
        /**
         * Returning true tells the WebView not to load the URL itself. Every unrecognised or
         * unreadable request gets this result.
         */
        const val DEFAULT_OVERRIDE_RESULT = true
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        return try {
            val uri = request?.url
            if (request == null || uri == null) DEFAULT_OVERRIDE_RESULT else shouldHandleUri(uri)
        } catch (ignored: Throwable) {
            DEFAULT_OVERRIDE_RESULT
        }
    }

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return try {
            val uri = Uri.parse(url)
            if (uri == null) DEFAULT_OVERRIDE_RESULT else shouldHandleUri(uri)
        } catch (ignored: Throwable) {
            DEFAULT_OVERRIDE_RESULT
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        // Marks loading as done. Together with the Proceeding value set in onPageStarted,
        // observers see a start and finish for each page.
        fragment.viewModel.pageLoadState.setValue(Future.Success(true))
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        super.onPageStarted(view, url, favicon)
        fragment.viewModel.pageLoadState.setValue(Future.Proceeding)
    }

    override fun onReceivedError(
        view: WebView?,
        request: WebResourceRequest?,
        error: WebResourceError?
    ) {
        super.onReceivedError(view, request, error)
        // Subresource failures are ignored. A main-frame error, or one with a null request,
        // replaces the page with the bundled error.html.
        if (request?.isForMainFrame == false) return
        webView.loadUrl("file:///android_asset/error.html")
    }

    fun shouldHandleUri(uri: Uri): Boolean {
        val authority = uri.authority
        // Only the authority and path are compared, so the scheme and query don't affect matching.
        // A link to another host returns true with no action.
        if (authority != StoreUris.BASE.authority) {
            return DEFAULT_OVERRIDE_RESULT
        }
        val path = uri.path
        return when {
            path == StoreUris.SET_STORE.path -> {
                setStore(uri)
                true
            }
            path == StoreUris.CLOSE.path -> {
                close()
                true
            }
            else -> DEFAULT_OVERRIDE_RESULT
        }
    }

    private fun setStore(uri: Uri) {
        // A missing or blank store_id becomes an empty string, which is still passed to
        // setShopCode.
        val selectedStoreId = uri.getQueryParameter("store_id").let {
            if (it.isNullOrBlank()) "" else it
        }
        // In MyStoreSettingsActivity, a successful save sets the application's errorState to true
        // and finishes the activity. A failed save shows the em001 dialog, whose callback then
        // finishes it.
        if (fragment.activity is MyStoreSettingsActivity) {
            if (fragment.myStoreSettingsUseCase.setShopCode(fragment.requireActivity(), selectedStoreId)) {
                (fragment.requireActivity().application as MainApplication).errorState.setValue(true)
                fragment.requireActivity().finish()
            } else {
                MyStoreSettingsFragment.showCloseDialog(fragment, fragment.getString(R.string.em001)) {
                    fragment.requireActivity().finish()
                }
            }
        } else {
            // In the splash flow, once the setting is marked finished, later set_store links do
            // nothing. Success and failure both end by marking it finished and calling
            // checkPopinfo; failure first goes through the em001 dialog.
            if (!fragment.splashUseCase.isMyStoreSettingFinished) {
                if (fragment.myStoreSettingsUseCase.setShopCode(fragment.requireActivity(), selectedStoreId)) {
                    (fragment.requireActivity().application as MainApplication).errorState.setValue(true)
                    fragment.splashUseCase.setMyStoreSettingFinished()
                    (fragment.requireActivity() as SplashActivity).checkPopinfo()
                } else {
                    MyStoreSettingsFragment.showCloseDialog(fragment, fragment.getString(R.string.em001)) {
                        fragment.splashUseCase.setMyStoreSettingFinished()
                        (fragment.requireActivity() as SplashActivity).checkPopinfo()
                    }
                }
            }
        }
    }

    /**
     * Mirrors setStore without saving. It finishes MyStoreSettingsActivity, or in the splash flow
     * marks the setting finished and calls checkPopinfo unless that was already done.
     */
    private fun close() {
        if (fragment.activity is MyStoreSettingsActivity) {
            fragment.requireActivity().finish()
        } else {
            if (!fragment.splashUseCase.isMyStoreSettingFinished) {
                fragment.splashUseCase.setMyStoreSettingFinished()
                (fragment.activity as? SplashActivity)?.checkPopinfo()
            }
        }
    }
}
