/*
 * Runs one of three dialog-click actions, chosen by the integer given at construction: invoke a
 * stored two-argument function, send an analytics event and call onChangeCardNotCopy on a card
 * option fragment, or finish an activity. Each branch casts the stored target to the type its
 * action needs, so the target and type passed to the constructor must match.
 */
package app.dialog;

import kotlin.jvm.functions.Function2;
import android.app.Activity;
import android.content.DialogInterface;
import app.event.AnalyticsEvent;
import app.ui.util.UiUtils;
import jp.co.dradano.app.brarilix.android.ui.main.brirevik.obvilia.BrireVikObviLiaActivity;
import brirevik.CardOptionFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ActionClickListener implements DialogInterface.OnClickListener {

    /** Object the action runs on; its type depends on {@link #type}. */
    public final Object target;

    /** Selects which action onClick runs. */
    public final int type;

    public ActionClickListener(final Object target, final int type) {
        this.type = type;
        this.target = target;
    }

    @Override public void onClick(final DialogInterface dialog, final int which) {
        switch (type){
            case 0: {
                // Type 0 passes the dialog and the pressed button index to the stored function
                // unchanged; a target of another type throws ClassCastException here.
                final Function2<DialogInterface, Integer, ?> target = ((Function2<DialogInterface, Integer, ?>) this.target);
                AlertDialogFragment.Companion companion = AlertDialogFragment.Companion;
                target.invoke(dialog, which);
                break;
            }
            case 1: {
                final CardOptionFragment target = ((CardOptionFragment) this.target);
                CardOptionFragment.Companion companion = CardOptionFragment.Companion;
                Intrinsics.checkNotNullParameter(target, "this$0");
                UiUtils.sendEventFromFragment(target, AnalyticsEvent.BRIREVIK_OPTION_CHANGECARD_NOTCOPY);
                target.onChangeCardNotCopy();
                break;
            }
            // Any type other than 0 or 1 lands here, so such a listener needs a
            // BrireVikObviLiaActivity as its target.
            default: {
                final Activity target = ((BrireVikObviLiaActivity) this.target);
                Intrinsics.checkNotNullParameter(target, "this$0");
                target.finish();
                break;
            }
        }
    }

}
