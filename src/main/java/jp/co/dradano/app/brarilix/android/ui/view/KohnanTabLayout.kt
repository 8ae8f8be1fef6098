/*
 * A ConstraintLayout that inflates a data-bound layout holding a Material TabLayout and passes two
 * calls through to it: tab lookup by position and adding a selection listener.
 */
package jp.co.dradano.app.brarilix.android.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import app.databinding.TabLayoutBindingBase
import com.google.android.material.tabs.TabLayout
import jp.co.dradano.app.brarilix.android.R

class KohnanTabLayout(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    var binding: TabLayoutBindingBase

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_kohnan_tab_layout, this, true)
    }

    /**
     * Returns null when pos is outside the tab range, as TabLayout.getTabAt does.
     */
    fun getTab(pos: Int) = binding.tabLayout.getTabAt(pos)

    fun addTabSelectedListener(listener: TabLayout.OnTabSelectedListener) =
        binding.tabLayout.addOnTabSelectedListener(listener)
}
