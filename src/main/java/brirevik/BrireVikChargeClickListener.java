package brirevik;

import android.view.View;

import androidx.appcompat.app.g_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import analytics.AnalyticsTracker;

import balance.BalanceState;

import injection.fragment.ChargeDialogFragment;

import app.dialog.ActionClickListener;
import app.dialog.DialogClickListener;

import app.event.AnalyticsEvent;

import jp.co.dradano.app.brarilix.android.R;

public final class BrireVikChargeClickListener implements View.OnClickListener {
    public final int kind;
    public final CardOptionFragment fragment;

    public BrireVikChargeClickListener(CardOptionFragment cardOptionFragment, int n) {
        this.kind = n;
        this.fragment = cardOptionFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CardOptionFragment cardOptionFragment = this.fragment;
                BalanceState balanceState = (BalanceState)cardOptionFragment.getViewModel().balanceState.d();
                if (balanceState == null) break;
                FragmentManager fragmentManager = cardOptionFragment.l();
                ChargeDialogFragment chargeDialogFragment = new ChargeDialogFragment(balanceState);
                chargeDialogFragment.r0(fragmentManager, ChargeDialogFragment.TAG);
                break;
            }
            default: {
                Fragment fragment = this.fragment;
                AnalyticsTracker.track(fragment, AnalyticsEvent.BRIREVIK_CHARGE);
                g_2.a_2 builder = new g_2.a_2(fragment.b0());
                String title = fragment.x(R.string.kohnan_pay__online_charge);
                builder.a.d = title;
                String message = fragment.x(R.string.kohnan_pay__online_charge_pre_dialog_message);
                builder.a.f = message;
                builder.f(fragment.x(R.string.yes), new ActionClickListener(fragment, 1));
                builder.d(fragment.x(R.string.no), new DialogClickListener(fragment, 1));
                builder.h();
            }
        }
    }
}
