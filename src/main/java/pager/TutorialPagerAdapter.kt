/*
 * Pager adapter that shows one tutorial image per page; each entry in items is a drawable resource
 * id. instantiateItem inflates a fresh page, adds it to the container and returns its root as the
 * page key. isViewFromObject matches that key by identity, and destroyItem removes that same view.
 */
package pager

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.PagerAdapter
import app.databinding.IconBinding
import jp.co.dradano.app.brarilix.android.R

/**
 * チュートリアルの画像を1ページずつ表示する
 */
class TutorialPagerAdapter(val items: List<Int>) : PagerAdapter() {

    override fun getCount(): Int = items.size

    override fun isViewFromObject(view: View, `object`: Any): Boolean = view === `object`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val binding: IconBinding = DataBindingUtil.inflate(
            LayoutInflater.from(container.context), R.layout.view_tutorial_image, container, false)
        binding.icon.setImageResource(items[position])
        container.addView(binding.root)
        return binding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
