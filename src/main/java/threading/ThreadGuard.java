package threading;

import android.os.Looper;

/**
 * Guards the blocking login calls, which wait for network answers.
 */
public final class ThreadGuard {

    private ThreadGuard() {
    }

    public static void check() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("Must not be called on the main thread");
        }
    }
}
