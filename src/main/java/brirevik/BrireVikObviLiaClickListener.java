package brirevik;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.r_2;

import analytics.AnalyticsTracker;

import app.event.AnalyticsEvent;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaActivity;

public final class BrireVikObviLiaClickListener implements View.OnClickListener {
    public final int kind;
    public final CardOptionFragment fragment;

    public BrireVikObviLiaClickListener(CardOptionFragment cardOptionFragment, int n) {
        this.kind = n;
        this.fragment = cardOptionFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                CardOptionFragment cardOptionFragment = this.fragment;
                AnalyticsTracker.track(cardOptionFragment, AnalyticsEvent.BRIREVIK_BARCODE);
                r_2<Boolean> barcodeVisible = cardOptionFragment.getViewModel().barcodeVisible;
                Boolean visible = barcodeVisible.d();
                barcodeVisible.k(!(visible == null ? Boolean.FALSE : visible));
                break;
            }
            default: {
                Fragment fragment = this.fragment;
                Context context = fragment.b0();
                context.startActivity(new Intent(context, BrireVikObviLiaActivity.class));
            }
        }
    }
}
