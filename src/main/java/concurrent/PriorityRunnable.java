/*
 * Wrapper that resets the running thread to default Android priority, then runs the wrapped task
 * on that thread.
 */
package concurrent;

import android.os.Process;

public final class PriorityRunnable implements Runnable {

    public final Runnable delegate;

    public PriorityRunnable(final Runnable delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {

        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
        delegate.run();
    }
}
