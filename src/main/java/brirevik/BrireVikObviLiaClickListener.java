/*
 * Click handler for CardOptionFragment, where kind picks one of two actions. Kind 0 logs
 * BRIREVIK_BARCODE and flips the view model's barcodeVisible LiveData. Any other kind starts
 * BrireVikObviLiaActivity.
 */
package brirevik;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import app.ui.util.UiUtils;

import app.event.AnalyticsEvent;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaActivity;

public final class BrireVikObviLiaClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * The fragment supplies both the view model for the toggle and the context for starting the
     * activity.
     */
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
                UiUtils.sendEventFromFragment(cardOptionFragment, AnalyticsEvent.BRIREVIK_BARCODE);
                MutableLiveData<Boolean> barcodeVisible = cardOptionFragment.getViewModel().getBarcodeVisible();
                Boolean visible = barcodeVisible.getValue();
                // An unset value counts as false, so the first tap makes it true; after that each
                // tap flips it. setValue delivers the change to observers right away.
                barcodeVisible.setValue(!(visible == null ? Boolean.FALSE : visible));
                break;
            }
            default: {
                Fragment fragment = this.fragment;
                // This branch sends no analytics event, unlike case 0, and requireContext throws
                // if the fragment is detached.
                Context context = fragment.requireContext();
                context.startActivity(new Intent(context, BrireVikObviLiaActivity.class));
            }
        }
    }
}
