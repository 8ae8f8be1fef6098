/*
 * Runs the Pay tab screen. It binds BrireVikViewModel to the layout, observes card info, balance,
 * the card number for the barcode and saved pay results through handler objects, and sets click
 * handlers on the toolbar refresh and on the barcode and balance sections. The hosting
 * MainActivity's pendingAction reports the chosen tab; the handler built from it sets the screen
 * brightness override and fetches card info when the Pay tab is shown. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package brirevik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.databinding.BrireVikBaseBinding
import app.main.TabKind
import app.ui.util.openUrlFromFragment
import app.ui.util.setBrightnessOverride
import config.Urls
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.BrireVikViewModel

/**
 * Pay(タブ)画面のフラグメント
 */
class CardOptionFragment : MyFragment() {

    // ViewModel
    val viewModel: BrireVikViewModel by viewModels()

    // フラグメントのバインディング
    private var mBinding: BrireVikBaseBinding? = null

    /**
     * フラグメントのバインディング
     *
     * @throws IllegalStateException onCreateView()からonDestroyView()の間でのみアクセスできます。
     */
    val binding: BrireVikBaseBinding
        get() = checkNotNull(mBinding)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The view is not attached to the container here; the fragment manager adds the returned
        // root.
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_kohnan_pay, container, false)
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the old view tree can be collected; binding throws until the next
        // onCreateView.
        mBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // viewLifecycleOwner makes bound LiveData stop with the view, not with the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        viewModel.observeFuture(viewLifecycleOwner)

        // カード情報、残高
        viewModel.cardInfo.observe(viewLifecycleOwner, CardInfoResultLambda(this))
        viewModel.balance.observe(viewLifecycleOwner, FutureTransformLambda(this))

        // バーコード(カード番号)、保存されたカード情報
        viewModel.cardNumberChange.observe(viewLifecycleOwner, BarcodeImageLambda(this))
        viewModel.payResult.observe(viewLifecycleOwner, CardCredentialsLambda(this))

        // 更新
        binding.toolbar.setOnRefreshListener(BrireVikClickListener(this, 0))

        // バーコードの拡大、オンラインチャージ、利用履歴、カード残高の移行
        binding.barcodeBinding.leadingIcon.setOnClickListener(BrireVikChargeClickListener(this, 0))
        // The same listener classes with different integer codes serve different sections.
        binding.balanceBinding.headerLayout.setOnClickListener(BrireVikChargeClickListener(this, 1))
        binding.balanceBinding.mainLayout.setOnClickListener(BrireVikClickListener(this, 1))
        binding.balanceBinding.footerLayout.setOnClickListener(BrireVikObviLiaClickListener(this, 1))

        // タブの選択で表示を切り替える
        (activity as? MainActivity)?.viewModel?.pendingAction?.observe(viewLifecycleOwner) { tab ->
            tab?.let(ScreenInitLambda(this))
        }
    }

    /** Payタブの表示中は、バーコードを読み取りやすいよう画面を明るくする */
    fun handleEnabled(tab: TabKind) {
        // Passes false exactly when the tab is KOHNAN_PAY and true for every other tab;
        // setBrightnessOverride decides what each value does.
        requireActivity().setBrightnessOverride(tab != TabKind.KOHNAN_PAY)
    }

    /** Payタブが選ばれたら、カードの残高を取得する */
    fun handleLookup(tab: TabKind) {
        // Any other tab does nothing, so switching away from Pay never starts a fetch.
        if (tab == TabKind.KOHNAN_PAY) viewModel.fetchCardInfo()
    }

    /** オンラインチャージの確認でカード番号をコピーしたあと：チャージのページを開く */
    fun closeOption() {
        // Opens the same online charge page as onChangeCardNotCopy.
        openUrlFromFragment(Urls.onlineCharge.toString())
    }

    /** オンラインチャージの確認でカード番号をコピーしないとき：チャージのページを開く */
    fun onChangeCardNotCopy() {
        openUrlFromFragment(Urls.onlineCharge.toString())
    }

    fun reload(tab: TabKind) {
        // A reload does the same as a tab selection: it fetches card info only for the Pay tab.
        handleLookup(tab)
    }

    companion object {

        val TAG: String = CardOptionFragment::class.java.simpleName
    }
}
