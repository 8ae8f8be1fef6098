package app.ui.home;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.event.AnalyticsEvent;
import app.main.TabKind;
import app.ui.util.UiUtils;

import jp.co.dradano.app.brarilix.android.ui.main.MainActivity;
import jp.co.valvilio.pointpartner.partnersdk.RPCManager;
import jp.quavalor.popinfo.sdk.PopinfoUiUtils;

public final class HomeServiceClickListener implements View.OnClickListener {
    public final int kind;
    public final HomeFragment owner;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                HomeFragment fragment = owner;
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.HOME_NOTIFICATION);
                PopinfoUiUtils.showPopinfoList(fragment.b0());
                break;
            }
            case 1: {
                HomeFragment fragment = owner;
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.HOME_BRIREVIK);
                androidx.fragment.app.p_2 activity = fragment.k();
                MainActivity mainActivity;
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                } else {
                    mainActivity = null;
                }

                if (mainActivity != null) {
                    mainActivity.getViewModel().selectTab(TabKind.KOHNAN_PAY);
                }
                break;
            }
            default: {
                HomeFragment fragment = owner;
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.HOME_RAKUTENPOINT);
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.RAKUTENPOINT_SCREEN);
                Context context = fragment.k();

                if (context != null) {

                    final Intent intent = RPCManager.INSTANCE.newBarcodeIntent(fragment.b0());
                    context.startActivity(intent);
                }
                break;
            }
        }
    }

    public HomeServiceClickListener(HomeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }
}
