/*
 * Logs each uncaught thread exception as an error under the stored description, using the owner's
 * runtime error log; the handler is synchronized, so concurrent reports are logged one at a time.
 */
package app.measurement.task;

public final class UncaughtExceptionReporter implements Thread.UncaughtExceptionHandler {

  public final ServiceOwner owner;
  public final String description;

  public UncaughtExceptionReporter(ServiceOwner owner, String description) {
    this.owner = owner;
    this.description = description;
  }

  @Override
  public final synchronized void uncaughtException(Thread thread, Throwable throwable) {
    ((AppContext) owner.context).getRuntime().errorLog.error(description, throwable);
  }

}
