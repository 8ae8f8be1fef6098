/*
 * Page listener for the tutorial pager that relabels the next button on each page change: close on
 * the last page, next on all others.
 */
package common

import androidx.viewpager.widget.ViewPager
import jp.co.dradano.app.brarilix.android.R
import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment

/**
 * メニューから開いたチュートリアル: 最後のページではボタンを「閉じる」にする
 */
class TutorialPageCallback(private val fragment: TutorialFragment) : ViewPager.SimpleOnPageChangeListener() {

    override fun onPageSelected(position: Int) {
        // With 4 items the last index is 3; with no items, size minus one is -1 and no page
        // matches.
        val isLast = position == fragment.pagerAdapter.items.size - 1
        fragment.requiredBinding.nextButton.setButtonText(
            fragment.getString(if (isLast) R.string.common_close else R.string.tutorial_next))
    }
}
