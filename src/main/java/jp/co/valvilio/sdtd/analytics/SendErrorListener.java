/*
 * Volley error callback for an event send. It clears debugEnabled and pendingEvents and, unless a
 * retry cycle is already running, starts a timer that runs a RetryTask every minute.
 */
package jp.co.valvilio.sdtd.analytics;

import com.android.volley.VolleyError;

import com.android.volley.Response;

import java.util.Objects;
import java.util.Timer;

public final class SendErrorListener implements Response.ErrorListener {

    public final AnalyticsManager tracker;

    public SendErrorListener(AnalyticsManager analyticsManager) {
        this.tracker = analyticsManager;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        Objects.requireNonNull(AnalyticsConfig.INSTANCE);
        //  keep the previous batch
        tracker.debugEnabled = false;
        tracker.pendingEvents = null;
        // RetryTask sets offlineMode while it runs, so later failures during a retry cycle do not
        // start a second timer.
        if (!tracker.offlineMode) {
            //  retry every minute until a send succeeds or the attempts run out
            final Timer retryTimer = new Timer();
            retryTimer.schedule(new RetryTask(tracker, retryTimer),
                    //  1 minute
                    60 * 1000, 60 * 1000);
        }
    }

}
