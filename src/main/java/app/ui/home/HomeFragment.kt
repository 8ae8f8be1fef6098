/*
 * Hosts the home screen. It inflates a data-bound layout, hands the same HomeViewModel to the root
 * and to each included layout, and ties LiveData observers and click handlers to the view's
 * lifecycle. load() stores the connection state, fetches top images and movies, fetches the card
 * balance when notifications are on, and reloads the current store page. It runs when the view is
 * made and again on every pull-to-refresh. The binding exists only between onCreateView and
 * onDestroyView, so every view access has to stay inside that window.
 */
package app.ui.home

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import app.databinding.FragmentHomeBinding
import app.ui.util.isNetworkConnected
import jp.co.dradano.app.brarilix.android.MainApplication
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.main.home.HomeViewModel
import jp.co.dradano.app.brarilix.android.ui.main.home.HomeWebViewClient
import jp.co.dradano.app.brarilix.android.ui.main.kohnanmovie.KohnanMovieActivity

/**
 * ホーム画面のフラグメント
 */
class HomeFragment : HiltFragment() {

    // ViewModel
    private val viewModel: HomeViewModel by viewModels()

    /**
     * Exposes the viewModels()-scoped instance, so code holding this fragment reaches the same
     * ViewModel the layout is bound to.
     */
    fun homeViewModel(): HomeViewModel = viewModel

    // フラグメントのバインディング
    private var mBinding: FragmentHomeBinding? = null

    /**
     * フラグメントのバインディング
     *
     * @throws IllegalStateException onCreateView()からonDestroyView()の間でのみアクセスできます。
     */
    val binding: FragmentHomeBinding
        get() = checkNotNull(mBinding)

    // 店舗のWebコンテンツの読み込み状態
    val loadState: MutableLiveData<HomeViewModel.LoadState>
        get() = viewModel.mainState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false)
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment does not hold the destroyed view tree; binding throws until the
        // next onCreateView.
        mBinding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Uses viewLifecycleOwner rather than the fragment, so bound LiveData stops when the view
        // is destroyed while the fragment itself stays on the back stack.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        // インクルードしたレイアウトにも ViewModel を渡す
        binding.brireVikLayout.setViewModel(viewModel)
        binding.mystoreBannerLayout.setViewModel(viewModel)
        binding.contentsLayout.setViewModel(viewModel)
        binding.moviesLayout.setViewModel(viewModel)
        viewModel.observeFuture(viewLifecycleOwner)

        // トップ画像カルーセル、動画カルーセル
        viewModel.getTopImage.observe(viewLifecycleOwner, ImageTopHandler(this))
        // The top image and movie results are handled by separate handler objects built with this
        // fragment.
        viewModel.moviesResultView.observe(viewLifecycleOwner, MoviesFutureHandler(this))

        // ログイン状態(Payの残高とランク)
        (activity as? MainActivity)?.getLoggedInLiveData()?.observe(viewLifecycleOwner, ProgressObserver(this))

        // マイストアの設定(店舗IDを付けたWebコンテンツ): 保存済みの自店舗で始め、変更されたら読み直す
        FlagObserver(this)(true)
        (requireActivity().application as MainApplication).errorState.observe(viewLifecycleOwner, FlagObserver(this))

        // 店舗のWebコンテンツ
        with(binding.mystoreBannerLayout.webView) {
            // Enables JavaScript for the store content; HomeWebViewClient receives this fragment.
            settings.javaScriptEnabled = true
            webViewClient = HomeWebViewClient(this@HomeFragment)
        }
        // Each store URI that is set reloads the web view; a null value is ignored.
        viewModel.storeUriView.observe(viewLifecycleOwner) { uri ->
            uri?.also { binding.mystoreBannerLayout.webView.loadUrl(it.toString()) }
        }

        // 未読のお知らせバッジ
        viewModel.unreadBadgeVisibleView.observe(viewLifecycleOwner) {
            // A null value counts as false and hides the badge.
            binding.toolbar.setNotificationStatus(it == true)
        }

        // ボタン
        binding.toolbar.setOnClickNotificationListener(HomeServiceClickListener(this, 0))
        // The same listener classes are reused with different integer arguments (0, 1, 2) for
        // different buttons.
        binding.toolbar.setOnClickCartListener(HomeCartClickListener(this, 0))
        binding.brireVikLayout.memberCard.setOnClickListener(HomeServiceClickListener(this, 1))
        // account_register_button / account_login_button of layout_home_kohnan_pay
        binding.brireVikLayout.emptyContainer.setOnClickListener(HomeEshopClickListener(this, 1))
        binding.brireVikLayout.loadingContainer.setOnClickListener(HomeCartClickListener(this, 1))
        binding.rakutenButton.setOnClickListener(HomeServiceClickListener(this, 2))
        binding.eshopBannerBinding.root.setOnClickListener(HomeEshopClickListener(this, 0))
        binding.moviesLayout.banner.setOnClickListener(HomeEshopClickListener(this, 2))

        // 引っ張って更新
        binding.refreshLayout.setOnRefreshListener { load() }

        // The first load runs when the view is created; pull-to-refresh calls the same method.
        load()
    }

    override fun onResume() {
        super.onResume()
        // The unread badge is refreshed on every resume, not only when the view is created.
        viewModel.refreshUnreadBadge()
    }

    private fun load() {
        // Stores the current connection state in the ViewModel before the fetches start.
        viewModel.connected.value = isNetworkConnected(requireContext())
        viewModel.fetchImageTop()
        viewModel.fetchMovies()
        // The balance is fetched only when notificationEnabled is exactly true; null or false
        // skips it.
        if (viewModel.notificationEnabled.value == true) viewModel.fetchCardBalance()
        // Reloads the current store page, if there is one, because the storeUriView observer fires
        // only when a value is set and a refresh sets none.
        viewModel.storeUriView.value?.also { binding.mystoreBannerLayout.webView.loadUrl(it.toString()) }
    }

    /** KohnanMovieActivity に渡す、タイトルとURLの引数 */
    fun createArguments(title: String, url: String): Bundle = bundleOf(
        KohnanMovieActivity.Launcher.ExtraKey.INITIAL_TITLE.name to title,
        KohnanMovieActivity.Launcher.ExtraKey.INITIAL_URL.name to url,
        KohnanMovieActivity.Launcher.ExtraKey.ENABLE_JAVASCRIPT.name to true
    )

    companion object {

        val TAG = HomeFragment::class.java.simpleName
    }
}
