/*
 * Performs one-time injection of its InjectableActivity when the activity's context becomes
 * available. It gets the generated component as an InjectorEntryPoint and calls inject().
 */
package app.activity;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

import jp.co.dradano.app.brarilix.android.ui.main.brirevik.history.BrireVikHistoryActivity;

public final class InjectionListener implements OnContextAvailableListener {
    public final InjectableActivity activity;

    @Override
    public final void onContextAvailable(Context context) {
        InjectableActivity activity = this.activity;
        if (!activity.injected) {
            // The flag is set before injecting, so a repeated callback does nothing.
            activity.injected = true;
            InjectorEntryPoint injector = ((InjectorEntryPoint) activity.generatedComponent());

            // This cast throws ClassCastException unless the activity is a
            // BrireVikHistoryActivity.
            BrireVikHistoryActivity historyActivity = (BrireVikHistoryActivity) activity;
            injector.inject();
        }
    }

    public InjectionListener(InjectableActivity activity) {
        super();
        this.activity = activity;
    }
}
