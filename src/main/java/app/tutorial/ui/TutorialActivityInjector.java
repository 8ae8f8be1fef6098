/*
 * Injection entry point that the context listener calls on the activity component.
 */
package app.tutorial.ui;

public interface TutorialActivityInjector {
    void inject();
}
