/*
 * Component contract through which the injector listener performs an activity's member injection.
 */
package app.memberinfo;

public interface MemberInfoInjector {

    void injectAvailable();
}
