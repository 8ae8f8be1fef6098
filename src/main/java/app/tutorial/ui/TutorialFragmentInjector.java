/*
 * A single-method contract: callers pass a TutorialFragment to inject, returning nothing.
 */
package app.tutorial.ui;

import jp.co.dradano.app.brarilix.android.ui.tutorial.TutorialFragment;

public interface TutorialFragmentInjector {
    void inject(TutorialFragment tutorialFragment);
}
