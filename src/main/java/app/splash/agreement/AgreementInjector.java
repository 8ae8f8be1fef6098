/*
 * Injection entry point that AgreementBaseFragment casts its generated component to.
 */
package app.splash.agreement;

public interface AgreementInjector {
    void inject();
}
