/*
 * Entry point that the generated component is cast to for injecting activities.
 */
package app.activity;

public interface InjectorEntryPoint {
    void inject();
}
