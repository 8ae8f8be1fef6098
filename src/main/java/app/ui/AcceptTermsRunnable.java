/*
 * Handles confirmation of the terms dialog. It publishes the chosen flag to the view model and to
 * any pending static callback, then calls acceptTerms and dismisses the dialog.
 */
package app.ui;

import android.app.Dialog;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.internal.Intrinsics;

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
        // Kotlin checks that throw NullPointerException naming the captured value if the owner or
        // the dialog is null.
        Intrinsics.checkNotNullParameter(dialogFactory, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        dialogFactory.getViewModel().get_authResult().setValue(enabled);
        MutableLiveData<Boolean> pendingResult = DialogFactory.Companion.getAuthCallback();
        if (pendingResult != null) {
            pendingResult.setValue(enabled);
        }
        // Called whatever value enabled holds.
        dialogFactory.getViewModel().acceptTerms();
        dialog.dismiss();
    }
}
