/*
 * Runs one of several deferred callbacks, picked by an integer kind, on two untyped objects whose
 * types depend on that kind. The kinds cover storing a JSON analytics event, finishing a scheduled
 * job, attaching a service binder, dispatching a sign-in result, continuing or notifying on a
 * finished task, running a Callable into a result holder, a one-time provider hand-off, and
 * passing an event to a map entry's handler. Each case casts first and second to the types it
 * expects, so a wrong pairing of kind and objects fails with ClassCastException only when run()
 * executes.
 */
package jp.co.valvilio.sdtd.analytics;

import a7.r_2;
import a7.s_2;
import a7.t_2;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.zau;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.RuntimeExecutionException;

import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

import app.api.connection.h0_2;
import app.api.connection.i0_2;

import x5.q_2;

public final class CallbackRunnable implements Runnable{
    /**
     * Selects the branch in run(); values 0 to 8 have their own case, and any other value falls to
     * the default case.
     */
    public final int kind;
    /**
     * First payload; its type depends on kind, for example the AnalyticsManager for kind 0 or the
     * Callable for kind 7.
     */
    public final Object first;
    /**
     * Second payload; for kind 0 it is the raw JSON text, and for kind 7 it is the object that
     * receives the Callable's outcome.
     */
    public final Object second;

    public CallbackRunnable(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                AnalyticsManager analyzeManager = (AnalyticsManager) this.first;
                String requestStr = (String) this.second;
                try {
                    // Text such as {"a":1} is parsed and stored; malformed text throws
                    // JSONException and the event is dropped, since the catch only calls toString
                    // and discards the result.
                    analyzeManager.storeEvent(new JSONObject(requestStr));
                } catch (JSONException e) {
                    e.toString();
                }
                break;
            }
            case 1: {
                JobService service = (JobInfoSchedulerService) this.second;
                JobParameters params = (JobParameters) this.first;
                int i = JobInfoSchedulerService.a;
                // Passing false as the reschedule flag tells the JobScheduler not to retry this
                // job.
                service.jobFinished(params, false);
                break;
            }
            case 2: {
                t4.i_2 client = (t4.i_2) this.second;
                IBinder service = (IBinder) this.first;
                Objects.requireNonNull(client);
                client.a = service;
                client.q("Connected.");
                new Bundle();
                throw null;
            }
            case 3: {
                h0_2 impl = (h0_2) this.first;
                zak result = (zak) this.second;
                u5.b_2 clientBuilder = h0_2.h;
                Objects.requireNonNull(impl);
                ConnectionResult connectionResult = result.g;
                // The account result is examined only when the overall result passes w0();
                // otherwise the else branch passes the overall result straight to the listener's
                // b.
                if (connectionResult.w0()) {
                    zau accountResult = result.h;
                    Objects.requireNonNull(accountResult, "null reference");
                    ConnectionResult accountConnectionResult = accountResult.h;
                    if (!accountConnectionResult.w0()) {
                        String str = String.valueOf(accountConnectionResult);
                        // The builder size is str.length() + 48 because the fixed prefix "Sign-in
                        // succeeded with resolve account failure: " is exactly 48 characters.
                        Log.wtf("SignInCoordinator", new StringBuilder(str.length() + 48).append("Sign-in succeeded with resolve account failure: ").append(str).toString(), new Exception());
                        ((t4.e_2.c_2)impl.g).b(accountConnectionResult);
                        impl.f.n();
                        // Returning here stops the shared impl.f.n() at the end of the case from
                        // running a second time.
                        return;
                    }
                    i0_2 callbacks = impl.g;
                    com.google.android.gms.common.internal.b_2 gmsResult = accountResult.w0();
                    Set<Scope> scopes = impl.d;
                    t4.e_2.c_2 listener = (t4.e_2.c_2)callbacks;
                    Objects.requireNonNull(listener);
                    // A null account payload or a null scope set is turned into a failure with a
                    // new ConnectionResult(4) and is not stored.
                    if (gmsResult == null || scopes == null) {
                        Log.wtf("GoogleApiManager", "Received null response from onSignInSuccess", new Exception());
                        listener.b(new ConnectionResult(4));
                    }
                    else {
                        // The payload and scopes are always kept on the listener, but they are
                        // forwarded to a.c only while e is set.
                        listener.c = gmsResult;
                        listener.d = scopes;
                        if (listener.e) {
                            listener.a.c(gmsResult, scopes);
                        }
                    }
                } else {
                    ((t4.e_2.c_2)impl.g).b(connectionResult);
                }
                impl.f.n();
                break;
            }
            case 4: {
                x5.k_2 impl = (x5.k_2) this.first;
                x5.g_2 task = (x5.g_2) this.second;
                // When k() is true the continuation is skipped, and r() is the only call made on
                // d.
                if (task.k()) {
                    ((q_2)impl.d).r();
                    break;
                }
                Object result;
                try {
                    result = ((x5.a_2)impl.c).then(task);
                } catch (RuntimeExecutionException err) {
                    // Unwraps RuntimeExecutionException so that p receives the underlying
                    // Exception; if the cause is not an Exception, such as an Error or null, p
                    // receives the wrapper itself.
                    if (err.getCause() instanceof Exception) {
                        ((q_2)impl.d).p((Exception)err.getCause());
                    } else {
                        ((q_2)impl.d).p(err);
                    }
                    break;
                } catch (Exception err) {
                    ((q_2)impl.d).p(err);
                    break;
                }
                ((q_2)impl.d).q(result);
                break;
            }
            case 5: {
                // Holding the lock on c covers both the null check and the call, so both steps see
                // the same listener d.
                synchronized (((x5.k_2) this.first).c) {
                    x5.k_2 impl = (x5.k_2) this.first;
                    x5.d_2 onFailureListener = (x5.d_2)impl.d;
                    if (onFailureListener != null) {
                        x5.d_2 listener = (x5.d_2)((x5.k_2) this.first).d;
                        Exception exception = ((x5.g_2) this.second).h();
                        // If the task's h() returns null, requireNonNull throws here inside the
                        // lock and the listener is not called.
                        Objects.requireNonNull(exception, "null reference");
                        listener.c(exception);
                    }
                }
                break;
            }
            case 6: {
                synchronized (((x5.l_2) this.first).c) {
                    x5.l_2 impl = (x5.l_2) this.first;
                    x5.e_2 onSuccessListener = (x5.e_2)impl.d;
                    if (onSuccessListener != null) {
                        x5.e_2 listener = (x5.e_2)((x5.l_2) this.first).d;
                        listener.onSuccess(((x5.g_2) this.second).i());
                    }
                }
                break;
            }
            case 7: {
                try {
                    // Any Exception goes to p unchanged; any other Throwable, such as an Error, is
                    // first wrapped in RuntimeException, so p always receives an Exception.
                    Callable<?> callable = (Callable<?>) this.first;
                    ((q_2)this.second).q(callable.call());
                } catch (Exception err) {
                    ((q_2)this.second).p(err);
                } catch (Throwable err) {
                    ((q_2)this.second).p(new RuntimeException(err));
                }
                break;
            }
            case 8: {
                t_2 runtime = (t_2) this.second;
                z7.b_2 provider = (z7.b_2) this.first;
                // The case proceeds only while b still equals s_2.a; once a provider has been
                // stored, any later call throws IllegalStateException.
                if (runtime.b != s_2.a) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                z7.a_2 listener;
                // Under the runtime's lock, the pending listener a is taken, a is cleared, and the
                // provider is stored, all in one locked step.
                synchronized (runtime) {
                    listener = runtime.a;
                    runtime.a = null;
                    runtime.b = provider;
                }
                // Throws NullPointerException when no listener was pending.
                Objects.requireNonNull((r_2)listener);
                break;
            }
            default: {
                // Handles every kind outside 0 to 8: the entry's key handles the event held in
                // first, and the entry's value is never read.
                v7.a_2 event = (v7.a_2) this.first;
                Map.Entry entry = (Map.Entry) this.second;
                ((v7.b_2)entry.getKey()).handle(event);
                break;
            }
        }
    }

    // Same as the three-argument form, with the two objects given in reverse order
    public CallbackRunnable(Object second, Object first, int kind, androidx.activity.q_2 marker) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }
}
