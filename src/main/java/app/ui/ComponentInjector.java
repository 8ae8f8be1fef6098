/*
 * Declares the hook a generated component uses to inject a DialogFactory.
 */
package app.ui;

public interface ComponentInjector {
    void inject(DialogFactory dialogFactory);
}
