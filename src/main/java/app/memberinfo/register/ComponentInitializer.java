/*
 * Declares the single injection call that ActivityInjector makes on a generated component.
 */
package app.memberinfo.register;

public interface ComponentInitializer {
    void injectActivity();
}
