/*
 * Runs the tutorial pager. The binding is inflated in onCreateView, and onViewCreated then binds
 * the view model and lifecycle, links the tabs to the pager and wires the next button. The pager
 * adapter lives in the view model, so it outlives view recreation.
 */
package jp.co.dradano.app.brarilix.android.ui.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import app.tutorial.ui.TutorialFragmentBase
import common.TutorialPageCallback
import app.databinding.TutorialBinding
import app.ui.handlers.ClickHandler
import app.usecase.SplashUseCase
import pager.TutorialPagerAdapter

class TutorialFragment : TutorialFragmentBase() {

    private var binding: TutorialBinding? = null

    /**
     * Throws IllegalStateException if read before onCreateView has set the binding.
     */
    val requiredBinding: TutorialBinding
        get() = checkNotNull(binding)

    private val viewModel by viewModels<TutorialViewModel>()

    val pagerAdapter: TutorialPagerAdapter
        get() = checkNotNull(viewModel.adapter.value)

    lateinit var splashUseCase: SplashUseCase

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = TutorialBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        requiredBinding.run {
            lifecycleOwner = this@TutorialFragment
            viewModel = this@TutorialFragment.viewModel
            tabLayout.setupWithViewPager(viewPager)
            nextButton.setOnClickListener(ClickHandler(this@TutorialFragment, 17))
        }
        // The page change callback is added only when the host is TutorialActivity.
        if (activity is TutorialActivity)
            requiredBinding.viewPager.addOnPageChangeListener(TutorialPageCallback(this))
    }

}
