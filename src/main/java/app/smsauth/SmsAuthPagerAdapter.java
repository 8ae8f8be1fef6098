/*
 * Pager adapter backed by two public arrays that the caller fills in. The page count comes from
 * fragments alone, so titles must be at least as long, or getPageTitle throws for the missing
 * positions.
 */
package app.smsauth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public final class SmsAuthPagerAdapter extends FragmentPagerAdapter {
    /**
     * Starts empty, so the page count is zero until the array is replaced.
     */
    public Fragment[] fragments = new Fragment[0];
    public String[] titles = new String[0];

    public SmsAuthPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int getCount() {
        return fragments.length;
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return titles[position];
    }

    @Override
    public final Fragment getItem(int position) {
        return fragments[position];
    }
}
