/*
 * Volley success callback for an event send. It sets debugEnabled, which lets any running
 * RetryTask stop at its next tick, and deletes the sent batch through the owner's executor. If the
 * delete worked, it reloads stored events and flushes again while any remain.
 */
package jp.co.valvilio.sdtd.analytics;

import android.util.Log;

import com.android.volley.Response;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public final class SendSuccessListener implements Response.Listener {

    public final AnalyticsManager owner;
    public final int count;

    public SendSuccessListener(AnalyticsManager owner, int i) {
        this.owner = owner;
        this.count = i;
    }

    @Override
    public void onResponse(Object response) {
        CpkgResponse cpkgResponse = (CpkgResponse) response;
        Objects.requireNonNull(AnalyticsConfig.INSTANCE);
        boolean success;
        //  the last batch was already sent so we can now delete it from the database
        owner.debugEnabled = true;
        success = false;
        synchronized (owner) {
            // The calling thread waits for the delete while holding the owner's monitor, so the
            // reload below runs only after the batch rows are gone.
            Future deleteBatch = owner.executor.submit(new BatchDeleteCallable(owner, count));
            try {
                success = (Boolean) deleteBatch.get();
            } catch (InterruptedException iex) {
                // Restores the interrupt flag so code up the stack still sees it; success stays
                // false, so nothing is reloaded.
                Thread.currentThread().interrupt();
                Log.w("SendSuccessListener", "Interrupted while deleting sent batch", iex);
            } catch (ExecutionException eex) {
                Log.w("SendSuccessListener", "Failed to delete sent batch", eex.getCause());
            }
        }

        owner.flushing = false;
        if (success) {
            owner.pendingEvents = owner.database.readPendingEvents();
            //  if there are still pending events, keep sending them
            if (owner.pendingEvents != null && owner.pendingEvents.size() > 0) {
                owner.flushPendingEvents(owner.defaultSettings);
            }
        }
    }
}
