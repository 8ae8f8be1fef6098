/*
 * Contract for adding and removing Listener instances, where a listener can optionally be
 * registered together with an Executor.
 */
package app.listener;

import java.util.concurrent.Executor;

public interface ListenerRegistry {
    void addListener(Listener listener);

    void addListenerOnExecutor(Executor executor, Listener listener);

    void removeListener(Listener listener);
}
