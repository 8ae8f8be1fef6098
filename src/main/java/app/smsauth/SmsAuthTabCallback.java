/*
 * Tab listener that restyles the whole tab strip each time a tab is selected or reselected. It
 * picks each tab's background from where that tab sits relative to the selected one, and it
 * disables every tab view.
 */
package app.smsauth;

import android.view.ViewGroup;

import jp.co.valvilio.pointpartner.partnersdk.R;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity;
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthTabLayout;
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthViewPager;

public final class SmsAuthTabCallback extends SmsAuthTabLayout.ViewPagerOnTabSelectedListener {
    public final SmsAuthActivity activity;

    public SmsAuthTabCallback(SmsAuthActivity activity, SmsAuthViewPager smsAuthViewPager) {
        super(smsAuthViewPager);
        this.activity = activity;
    }

    @Override
    public final void onTabSelected(SmsAuthTabLayout.Tab tab) {
        int position = tab.getPosition();
        // The tab layout's first child is taken as the strip of tab views; if it is absent,
        // nothing changes.
        ViewGroup tabStrip = (ViewGroup) activity.tabLayout.getChildAt(0);
        if (tabStrip != null) {
            int index = 0;
            while (index < tabStrip.getChildCount()) {
                // Example with 3 tabs and position 1: index 0 gets active_prev, index 1 gets
                // active, and index 2 gets not_active_end. With position 2, index 0 gets
                // not_active, index 1 gets active_prev, and the selected last tab gets active_end.
                int background = index == position ? position == tabStrip.getChildCount() - 1 ? R.drawable.rpcsdk_sms_auth_tab_active_end : R.drawable.rpcsdk_sms_auth_tab_active : index == position - 1 ? R.drawable.rpcsdk_sms_auth_tab_active_prev : index == tabStrip.getChildCount() - 1 ? R.drawable.rpcsdk_sms_auth_tab_not_active_end : R.drawable.rpcsdk_sms_auth_tab_not_active;
                tabStrip.getChildAt(index).setBackgroundResource(background);
                tabStrip.getChildAt(index).setEnabled(false);
                index++;
            }
        }
    }

    @Override
    public final void onTabReselected(SmsAuthTabLayout.Tab tab) {
        onTabSelected(tab);
    }

    @Override
    public final void onTabUnselected(SmsAuthTabLayout.Tab tab) {
    }
}
