package jp.co.valvilio.pointpartner.sms_auth.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * Step tabs above the SMS authentication pages; SmsAuthTabCallback draws each step's background.
 */
public class SmsAuthTabLayout extends TabLayout {

    public SmsAuthTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
