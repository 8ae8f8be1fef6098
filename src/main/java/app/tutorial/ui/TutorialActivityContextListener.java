package app.tutorial.ui;

import contextaware.ContextAvailableListener;

public final class TutorialActivityContextListener implements ContextAvailableListener {
    public final TutorialActivityBase activity;

    public TutorialActivityContextListener(TutorialActivityBase tutorialActivityBase) {
        this.activity = tutorialActivityBase;
    }

    @Override
    public final void onContextAvailable() {
        TutorialActivityBase tutorialActivityBase = this.activity;
        if (!tutorialActivityBase.injected) {
            tutorialActivityBase.injected = true;
            ((TutorialActivityInjector)tutorialActivityBase.generatedComponent()).inject();
        }
    }
}
