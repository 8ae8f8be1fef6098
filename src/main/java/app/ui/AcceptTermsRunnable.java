package app.ui;

import android.app.Dialog;

import androidx.lifecycle.r_2;

import guard.NullGuard;

public final class AcceptTermsRunnable implements Runnable {
    public final Dialog dialog;
    public final DialogFactory owner;
    public final boolean enabled;

    public AcceptTermsRunnable(DialogFactory dialogFactory, boolean enabled, Dialog dialog) {
        this.owner = dialogFactory;
        this.enabled = enabled;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        DialogFactory dialogFactory = this.owner;
        boolean enabled = this.enabled;
        Dialog dialog = this.dialog;
        NullGuard.checkParameter(dialogFactory, "this$0");
        NullGuard.checkParameter(dialog, "$dialog");
        DialogFactory.Companion companion = DialogFactory.dialogShower;
        dialogFactory.getViewModel().acceptedState.k(enabled);
        r_2<Boolean> pendingResult = DialogFactory.pendingResult;
        if (pendingResult != null) {
            pendingResult.k(enabled);
        }
        dialogFactory.getViewModel().acceptTerms();
        dialog.dismiss();
    }
}
