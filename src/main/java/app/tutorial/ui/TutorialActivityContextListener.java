/*
 * Runs one-time injection for a TutorialActivityBase when its context becomes available. It casts
 * the activity's generated component to TutorialActivityInjector.
 */
package app.tutorial.ui;

import androidx.activity.contextaware.OnContextAvailableListener;
import android.content.Context;

public final class TutorialActivityContextListener implements OnContextAvailableListener {
    public final TutorialActivityBase activity;

    public TutorialActivityContextListener(TutorialActivityBase tutorialActivityBase) {
        this.activity = tutorialActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        TutorialActivityBase tutorialActivityBase = this.activity;
        // The flag is set before inject runs, so a repeated context callback does nothing. The
        // cast throws ClassCastException if the component does not implement
        // TutorialActivityInjector.
        if (!tutorialActivityBase.injected) {
            tutorialActivityBase.injected = true;
            ((TutorialActivityInjector)tutorialActivityBase.generatedComponent()).inject();
        }
    }
}
