/*
 * Fetches the user's point total on a background thread and reports it to the listener on the UI
 * thread. It answers from the shared PointCache when that entry is under 120 seconds old, and
 * otherwise issues a Volley request and blocks on its result. The constructor calls execute(), so
 * the task must be constructed on the main thread, and callers keep it only to cancel it. cancel()
 * interrupts the worker, and an interrupted wait cancels the queued request.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.points.GetPointRequest;
import app.points.PointClient;
import jp.co.valvilio.pointpartner.partnersdk.api.model.GetPointResult;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.RequestFuture;

public final class PointInformationTask
    extends AsyncTask<Void, Void, Integer>
    implements RPCPointRequest {
    public final PointClient requestQueue;
    public final RequestQueue client;
    public final OnPointListener listener;
    public final PointCache cache;

    public PointInformationTask(
            PointClient requestQueue,
            RequestQueue client,
            final PointCache cache,
            OnPointListener listener) {
        this.requestQueue = requestQueue;
        this.client = client;
        this.cache = cache;
        this.listener = listener;
        this.execute();
    }

    @Override
    public final void cancel() {
        this.cancel(true);
    }

    @Override
    public final Integer doInBackground(Void... voids) {
        final PointCache cache = this.cache;
        if (cache != null) {
            PointCache.CachedPoints cached = cache.entry.get();
            // The entry is fresh while less than 120000 ms (two minutes) have passed: one stored
            // at 1,000,000 ms is reused until 1,119,999 ms.
            if (SystemClock.elapsedRealtime() < cached.timestampMillis + 120000L) {
                return cached.totalPoints;
            }
        }

        // The future serves as both success and error listener, so a Volley error surfaces from
        // get() as an ExecutionException.
        final RequestFuture<GetPointResult> future = RequestFuture.newFuture();
        final Request request = new GetPointRequest(this.requestQueue, future, future).queue(this.client);
        try {
            // Waits at most 10 seconds; a timeout or failure falls through to null, which
            // onPostExecute turns into onError().
            GetPointResult result = future.get(10, TimeUnit.SECONDS);
            final int totalPoints = result.getTotalPoints();
            if (cache != null) {
                cache.entry.set(new PointCache.CachedPoints(totalPoints));
            }
            return totalPoints;
        } catch (InterruptedException e) {
            // Interrupted while waiting: cancel the pending request
            request.cancel();
        }
        catch (TimeoutException | ExecutionException e) {
        }
        return null;
    }

    @Override
    public final void onPostExecute(Integer integer) {
        if (integer != null) {
            this.listener.onSuccess(integer);
        }
        else {
            this.listener.onError();
        }
    }
}
