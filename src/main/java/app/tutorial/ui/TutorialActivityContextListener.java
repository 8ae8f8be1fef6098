package app.tutorial.ui;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class TutorialActivityContextListener implements OnContextAvailableListener {
    public final TutorialActivityBase activity;

    public TutorialActivityContextListener(TutorialActivityBase tutorialActivityBase) {
        this.activity = tutorialActivityBase;
    }

    @Override
    public final void onContextAvailable(Context context) {
        TutorialActivityBase tutorialActivityBase = this.activity;
        if (!tutorialActivityBase.injected) {
            tutorialActivityBase.injected = true;
            ((TutorialActivityInjector)tutorialActivityBase.generatedComponent()).inject();
        }
    }
}
