/*
 * Shows a web page in a WebView through data binding. CouponViewModel gets the loading state and
 * CouponWebViewClient handles links. The binding exists only between onCreateView and
 * onDestroyView, and onViewCreated sets the view model and client before the load starts, so the
 * client's callbacks find them in place.
 */
package app.coupon

import android.annotation.SuppressLint
import common.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.databinding.CouponBindingBase
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.main.coupon.CouponViewModel

/**
 * クーポン画面のフラグメント
 */
class CouponFragment : BaseFragment() {

    // ViewModel
    val viewModel: CouponViewModel by viewModels()

    // フラグメントのバインディング
    private var mBinding: CouponBindingBase? = null

    /**
     * フラグメントのバインディング
     *
     * @return フラグメントのバインディング。
     * @throws IllegalStateException onCreateView()からonDestroyView()の間でのみアクセスできます。
     */
    val binding: CouponBindingBase
        get() = checkNotNull(mBinding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = CouponBindingBase.inflate(
            inflater, container, false)
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the view hierarchy is not held after the view is gone; later reads of binding
        // then throw.
        mBinding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = CouponWebViewClient(this)
        binding.webView.loadUrl(
            "https://coupon.popinfo.jp/coupon_html/YOUR_POPINFO_SID/1.0/?sid=YOUR_POPINFO_SID&dtype=a")
    }

    companion object {

        val TAG = CouponFragment::class.java.simpleName
    }
}
