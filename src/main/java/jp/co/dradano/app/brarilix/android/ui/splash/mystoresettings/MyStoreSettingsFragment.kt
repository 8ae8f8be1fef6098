/*
 * Shows a store-selection web page and reports the store-list fetch to the user. When the view is
 * created, the view model's future LiveData is observed, JavaScript is enabled in the WebView, and
 * the toolbar's refresh action is wired to reload the page. The store list is then requested and
 * the store URL is loaded. The saved store code is added to that URL when one exists. The
 * companion object builds a close dialog that cannot be cancelled, which callers pass their own
 * close action.
 */
package jp.co.dradano.app.brarilix.android.ui.splash.mystoresettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import constants.UrlConstants
import app.databinding.MyStoreSettingsBaseBinding
import app.dialog.AlertDialogFragment
import javax.inject.Inject
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.main.home.mystoresettings.MyStoreSettingsActivity
import app.preference.PreferenceKey
import hilt.fragment.DialogConfirmAction
import hilt.fragment.FutureResultHandler
import hilt.fragment.InjectableFragment
import hilt.fragment.MyStoreWebViewClient
import app.usecase.MyStoreSettingsUseCase
import app.usecase.SplashUseCase
import app.ui.util.UiUtils

/**
 * スプラッシュ画面のホーム画面遷移時の自店舗を選ぶ画面
 */
class MyStoreSettingsFragment : InjectableFragment() {

    @Inject
    lateinit var splashUseCase: SplashUseCase

    @Inject
    lateinit var myStoreSettingsUseCase: MyStoreSettingsUseCase

    /**
     * Stays null until onCreateView inflates the layout, so binding access must come after that
     * call.
     */
    private var binding: MyStoreSettingsBaseBinding? = null

    val viewModel: MyStoreSettingsViewModel by viewModels()

    /**
     * checkNotNull throws IllegalStateException while binding is still null, for example if this
     * is called before onCreateView.
     */
    fun getBinding(): MyStoreSettingsBaseBinding = checkNotNull(binding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mystore_settings,
                container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Makes LiveData expressions in the layout update with this fragment's lifecycle.
        getBinding().lifecycleOwner = this
        // observeFuture must run before runStoreInfoList so that the list result is forwarded to
        // future while an observer is active.
        getBinding().viewModel = viewModel.apply {
            observeFuture(viewLifecycleOwner)
        }

        // Web View
        getBinding().webView.apply {
            // JavaScriptを有効にする
            settings.javaScriptEnabled = true
            webViewClient = MyStoreWebViewClient(this@MyStoreSettingsFragment, this)
        }

        // Toolbar
        getBinding().toolbar.apply {
            setOnRefreshListener { loadStoreUrl() }
            // The return listener is only set when the host is MyStoreSettingsActivity, so under
            // other hosts the toolbar's return action does nothing.
            if (activity is MyStoreSettingsActivity) {
                setOnReturnListener { activity?.finish() }
            }
        }

        // 店舗リスト
        viewModel.storeListLiveData.observe(viewLifecycleOwner,
                FutureResultHandler(this))

        // The list fetch and the page load are started independently, one after the other.
        viewModel.runStoreInfoList()
        loadStoreUrl()
    }

    fun loadStoreUrl() {
        UrlConstants.storeUrl.buildUpon().apply {
            // If no store code is cached, the URL goes out without store_id; a cached code "123"
            // yields storeUrl with ?store_id=123 appended.
            val storeId = myStoreSettingsUseCase.preferences.getCachedString(PreferenceKey.KEY_MY_STORE_CODE)
            if (storeId != null) {
                appendQueryParameter("store_id", storeId)
            }
        }.build().also {
            getBinding().webView.loadUrl(it.toString())
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0

        @JvmStatic
        fun showCloseDialog(fragment: MyStoreSettingsFragment, message: String, action: () -> Unit) {
            AlertDialogFragment.DialogBuilder().apply {
                this.message = message
                setPositiveButton(R.string.common_close, DialogConfirmAction(action))
                // Back presses and outside taps do not dismiss the dialog, so the positive button
                // is the only exit.
                cancelable = false
            }.show().also {
                // Uses the child fragment manager and the tag "myStoreSettings".
                UiUtils.showDialogFragment(it, fragment.childFragmentManager, "myStoreSettings")
            }
        }
    }
}
