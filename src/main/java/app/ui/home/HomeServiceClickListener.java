/*
 * Handles three home-screen buttons chosen by kind, each logging an analytics event first. A value
 * of 0 shows the notification list, and 1 stores a pay-tab pending action in MainActivity's view
 * model. Any other value opens the point SDK's barcode screen.
 */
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
                PopinfoUiUtils.showPopinfoList(fragment.requireContext());
                break;
            }
            case 1: {
                HomeFragment fragment = owner;
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.HOME_BRIREVIK);
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                MainActivity mainActivity;
                // If the host is not a MainActivity, or the fragment is detached and has none, the
                // click only logs the event.
                if (activity instanceof MainActivity) {
                    mainActivity = (MainActivity) activity;
                } else {
                    mainActivity = null;
                }

                if (mainActivity != null) {
                    // Only stores the pending action in the view model; nothing in this listener
                    // switches tabs itself.
                    mainActivity.getViewModel().setPendingAction(TabKind.KOHNAN_PAY);
                }
                break;
            }
            default: {
                HomeFragment fragment = owner;
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.HOME_RAKUTENPOINT);
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.RAKUTENPOINT_SCREEN);
                Context context = fragment.getActivity();

                // A detached fragment has no activity, so the barcode screen is skipped. The
                // intent is started from the activity context, not from the fragment.
                if (context != null) {

                    final Intent intent = RPCManager.INSTANCE.newBarcodeIntent(fragment.requireContext());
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
