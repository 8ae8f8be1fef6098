/*
 * One no-argument injection hook, which HiltBaseApplication invokes during its first onCreate.
 */
package app.di;

public interface ApplicationInjector {
    void inject();
}
