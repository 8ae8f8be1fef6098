/*
 * Timer task that retries flushing pending events on each tick. It cancels its own timer once
 * debugEnabled is true or on the fourth tick.
 */
package jp.co.valvilio.sdtd.analytics;

import java.util.Timer;
import java.util.TimerTask;

public final class RetryTask extends TimerTask {

    public final Timer timer;
    public final AnalyticsManager tracker;
    public int attempts = 0;

    public RetryTask(AnalyticsManager tracker, Timer timer) {
        this.tracker = tracker;
        this.timer = timer;
    }

    @Override
    public void run() {
        tracker.offlineMode = true;
        // attempts only advances while debugEnabled is false, so ticks 1 to 3 flush and tick 4
        // stops.
        if (!tracker.debugEnabled && ++attempts != 4) {
            tracker.flushing = false;
            tracker.flushPendingEvents(DispatchDelay.IMMEDIATE);
        } else {
            timer.cancel();
            tracker.offlineMode = false;
            tracker.flushing = false;
        }
    }

}
