package app.main

import androidx.viewpager2.adapter.FragmentStateAdapter
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity

class TabPagerAdapter(activity: MainActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return TabKind.count
    }

}
