/*
 * Builds threads from the platform default factory and wraps each task in a PriorityRunnable, so
 * the thread sets its own priority when it starts. Every thread gets the same fixed name.
 */
package concurrent;

import androidx.annotation.RecentlyNonNull;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {

    public final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public final String threadName;

    public NamedThreadFactory(@RecentlyNonNull final String threadName) {
        this.threadName = threadName;
    }

    @RecentlyNonNull
    @Override
    public final Thread newThread(@RecentlyNonNull final Runnable runnable) {
        final Thread thread = defaultFactory.newThread(new PriorityRunnable(runnable));
        // No counter is added, so all threads from one factory share this exact name.
        thread.setName(threadName);
        return thread;
    }
}
