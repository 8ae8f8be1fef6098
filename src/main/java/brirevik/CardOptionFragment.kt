package brirevik

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.viewModels
import app.databinding.BrireVikBaseBinding
import app.main.TabKind
import app.ui.util.setBrightnessOverride
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.BrireVikViewModel

/**
 * KOHNAN Pay(タブ)画面のフラグメント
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
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_kohnan_pay, container, false)
        return mBinding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mBinding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        viewModel.observeFuture(viewLifecycleOwner)

        // カード情報、残高
        viewModel.cardInfo.observe(viewLifecycleOwner, CardInfoResultLambda(this))
        viewModel.balance.observe(viewLifecycleOwner, FutureTransformLambda(this))

        // 更新
        binding.toolbar.setOnRefreshListener(BrireVikClickListener(this, 0))

        // タブの選択で表示を切り替える
        (activity as? MainActivity)?.viewModel?.pendingAction?.observe(viewLifecycleOwner) { tab ->
            tab?.let(ScreenInitLambda(this))
        }
    }

    /** KOHNAN Payタブの表示中は、バーコードを読み取りやすいよう画面を明るくする */
    fun handleEnabled(tab: TabKind) {
        requireActivity().setBrightnessOverride(tab != TabKind.KOHNAN_PAY)
    }

    /** KOHNAN Payタブが選ばれたら、カードの残高を取得する */
    fun handleLookup(tab: TabKind) {
        if (tab == TabKind.KOHNAN_PAY) viewModel.fetchBalance()
    }

    fun reload(tab: TabKind) {
        handleLookup(tab)
    }

    companion object {

        val TAG: String = CardOptionFragment::class.java.simpleName
    }
}
