/*
 * Injection entry point that MyFragment calls on its fragment component, with no argument.
 */
package brirevik;

public interface FragmentInjector {
    void injectFragment();
}
