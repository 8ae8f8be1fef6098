/*
 * Declares the one injection method that PayPasswordInjector expects the generated component to
 * implement.
 */
package paypassword;

public interface PayPasswordInjectable {
  void inject();
}
