/*
 * Single-method interface through which the generated component injects a fragment's members.
 */
package app.ui.home;

public interface FragmentInjector {
    void inject();
}
