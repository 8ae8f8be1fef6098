/*
 * Injection entry point that the activity's generated component is cast to.
 */
package hilt.activity;

public interface ActivityInjector {

    void inject();
}
