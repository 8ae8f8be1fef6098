/*
 * Declares a single no-argument inject hook taken from a generated component.
 */
package app.base;

public interface FragmentInjector {
    void inject();
}
