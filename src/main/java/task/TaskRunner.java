package task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.login.LoginServiceImpl;
import app.login.LoginSession;

/**
 * Runs the blocking login-service calls off the main thread and reports to a {@link Callback} on
 * the main thread.
 */
public final class TaskRunner {

    public interface Callback {
        void onSuccess(Object result);

        void onError();
    }

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static void run(final Callable<Object> work, final Callback callback) {
        EXECUTOR.execute(() -> {
            try {
                final Object result = work.call();
                MAIN.post(() -> callback.onSuccess(result));
            } catch (Exception e) {
                MAIN.post(callback::onError);
            }
        });
    }

    /**
     * Logs out of the login session: its tokens are cancelled and removed.
     */
    public static void logout(final Callback callback) {
        run(() -> {
            ((LoginServiceImpl) LoginSession.instance.getService()).logout();
            return null;
        }, callback);
    }
}
