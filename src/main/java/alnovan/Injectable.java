/*
 * Declares the one injection method that AlnovanInjector expects the generated component to
 * implement.
 */
package alnovan;

public interface Injectable {
  void injectAlnovanUserSegmentsActivity();
}
