/*
 * Single-method contract that InjectOnContextAvailableListener calls on the generated component to
 * inject the activity.
 */
package app.ui.handlers;

public interface ActivityInjector {
    void injectActivity();
}
