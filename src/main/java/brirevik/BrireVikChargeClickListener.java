/*
 * Click handler for CardOptionFragment, where kind picks one of two actions. Kind 0 opens a
 * ChargeDialogFragment for the card-number Barcode the view model currently holds. Any other kind
 * logs the BRIREVIK_CHARGE analytics event, then shows a yes/no confirmation dialog. Its buttons
 * hand the fragment, with 1, to ActionClickListener and DialogClickListener.
 */
package brirevik;

import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.ui.util.UiUtils;

import app.model.Barcode;

import injection.fragment.ChargeDialogFragment;

import app.dialog.ActionClickListener;
import app.dialog.DialogClickListener;

import app.event.AnalyticsEvent;

import jp.co.dradano.app.brarilix.android.R;

public final class BrireVikChargeClickListener implements View.OnClickListener {
    /**
     * 0 selects the charge dialog; every other value selects the confirmation dialog.
     */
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
                Barcode balanceState = cardOptionFragment.getViewModel().getCardNumberChange().getValue();
                // When no Barcode has been published yet, no dialog opens and the click is
                // ignored.
                if (balanceState == null) break;
                // Using the child fragment manager ties the dialog to this fragment rather than to
                // the activity.
                FragmentManager fragmentManager = cardOptionFragment.getChildFragmentManager();
                ChargeDialogFragment chargeDialogFragment = new ChargeDialogFragment(balanceState);
                chargeDialogFragment.show(fragmentManager, ChargeDialogFragment.TAG);
                break;
            }
            default: {
                Fragment fragment = this.fragment;
                UiUtils.sendEventFromFragment(fragment, AnalyticsEvent.BRIREVIK_CHARGE);
                // requireContext throws IllegalStateException if the fragment is no longer
                // attached when the click arrives.
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.requireContext());
                String title = fragment.getString(R.string.kohnan_pay__online_charge);
                builder.setTitle(title);
                String message = fragment.getString(R.string.kohnan_pay__online_charge_pre_dialog_message);
                builder.setMessage(message);
                // Each button listener receives the fragment and 1; what they do with them lives
                // in those classes.
                builder.setPositiveButton(fragment.getString(R.string.yes), new ActionClickListener(fragment, 1));
                builder.setNegativeButton(fragment.getString(R.string.no), new DialogClickListener(fragment, 1));
                builder.show();
            }
        }
    }
}
