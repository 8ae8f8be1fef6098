package app.smsauth;

import android.view.ViewGroup;

import jp.co.valvilio.pointpartner.partnersdk.R$drawable;
import jp.co.valvilio.pointpartner.sms_auth.SmsAuthActivity;
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthTabLayout;
import jp.co.valvilio.pointpartner.sms_auth.widget.SmsAuthViewPager;

public final class SmsAuthTabCallback extends SmsAuthTabLayout.f_2 {
    public final SmsAuthActivity activity;

    public SmsAuthTabCallback(SmsAuthActivity activity, SmsAuthViewPager smsAuthViewPager) {
        super(smsAuthViewPager);
        this.activity = activity;
    }

    @Override
    public final void b(SmsAuthTabLayout.c_2 tab) {
        int position = tab.b;
        ViewGroup tabStrip = (ViewGroup) activity.J.getChildAt(0);
        if (tabStrip != null) {
            int index = 0;
            while (index < tabStrip.getChildCount()) {
                int background = index == position ? position == tabStrip.getChildCount() - 1 ? R$drawable.rpcsdk_sms_auth_tab_active_end : R$drawable.rpcsdk_sms_auth_tab_active : index == position - 1 ? R$drawable.rpcsdk_sms_auth_tab_active_prev : index == tabStrip.getChildCount() - 1 ? R$drawable.rpcsdk_sms_auth_tab_not_active_end : R$drawable.rpcsdk_sms_auth_tab_not_active;
                tabStrip.getChildAt(index).setBackgroundResource(background);
                tabStrip.getChildAt(index).setEnabled(false);
                index++;
            }
        }
    }

    @Override
    public final void c(SmsAuthTabLayout.c_2 tab) {
        b(tab);
    }

    @Override
    public final void a() {
    }
}
