package app.smsauth;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.c0_2;

public final class SmsAuthPagerAdapter extends c0_2 {
    public Fragment[] fragments = new Fragment[0];
    public String[] titles = new String[0];

    public SmsAuthPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final int c() {
        return fragments.length;
    }

    @Override
    public final CharSequence d(int position) {
        return titles[position];
    }

    @Override
    public final Fragment k(int position) {
        return fragments[position];
    }
}
