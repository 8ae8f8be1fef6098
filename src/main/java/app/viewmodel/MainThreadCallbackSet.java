/*
 * Holds ClearedListener callbacks and runs all of them on dispatch, refusing to run anywhere but
 * the main thread.
 */
package app.viewmodel;

import android.os.Looper;

import app.callback.ClearedListener;
import app.retained.RetainedCallbacks;
import app.retained.ViewModelCallbacks;
import app.thread.MainThreadHolder;

import java.util.HashSet;
import java.util.Iterator;

public final class MainThreadCallbackSet implements RetainedCallbacks, ViewModelCallbacks {
    public final HashSet callbacks = new HashSet<>();

    public final void dispatchCallbacks() {
        // The main thread is looked up once, on the first dispatch, and stored in a static field
        // that later calls reuse.
        if (MainThreadHolder.mainThread == null) {
            MainThreadHolder.mainThread = Looper.getMainLooper().getThread();
        }
        if (Thread.currentThread() != MainThreadHolder.mainThread) {
            throw new IllegalStateException("Must be called on the Main thread.");
        }
        // HashSet iteration order is unspecified, so the callbacks run in no guaranteed order.
        Iterator it = this.callbacks.iterator();
        while (it.hasNext()) {
            ((ClearedListener) it.next()).onCleared();
        }
    }
}
