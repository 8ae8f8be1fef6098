/*
 * Supplies a two-page pager with a new guide fragment on each call: position 0 gets the first
 * guide page and every other position gets the second.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import jp.co.valvilio.pointpartner.partnersdk.userguide.FirstUserGuideFragment;
import jp.co.valvilio.pointpartner.partnersdk.userguide.SecondUserGuideFragment;

/**
 * The two user guide pages: the introduction, then sign up or log in.
 */
public final class UserGuidePagerAdapter extends FragmentPagerAdapter {

    public UserGuidePagerAdapter(FragmentManager fm) {
        // With this behaviour only the page on screen reaches RESUMED; the other page is held at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new FirstUserGuideFragment() : new SecondUserGuideFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
