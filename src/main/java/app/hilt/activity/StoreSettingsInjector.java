/*
 * Injection entry point that InjectorCallback casts the activity's component to.
 */
package app.hilt.activity;

public interface StoreSettingsInjector {
    void inject();
}
