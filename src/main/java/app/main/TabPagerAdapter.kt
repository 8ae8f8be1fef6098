/*
 * Supplies one fragment per tab to the ViewPager2, choosing it by the enum entry at the page
 * position.
 */
package app.main

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.brarilix.menu.MenuFragment
import app.coupon.CouponFragment
import app.ui.home.HomeFragment
import brirevik.CardOptionFragment
import jp.co.dradano.app.brarilix.android.ui.main.MainActivity
import jp.co.dradano.app.brarilix.android.ui.main.shop.ShopFragment

class TabPagerAdapter(activity: MainActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return TabKind.count
    }

    override fun createFragment(position: Int): Fragment {
        // Relies on pages and enum entries sharing the same order, and on count never exceeding
        // the number of entries; position 1 creates CardOptionFragment.
        return when (TabKind.entries[position]) {
            TabKind.HOME -> HomeFragment()
            TabKind.KOHNAN_PAY -> CardOptionFragment()
            TabKind.SHOP -> ShopFragment()
            TabKind.COUPON -> CouponFragment()
            TabKind.MENU -> MenuFragment()
        }
    }

}
