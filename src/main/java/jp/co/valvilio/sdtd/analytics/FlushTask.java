/*
 * Timer job that reloads the stored events into the owner's pending list. If any exist, it posts
 * them as one CpkgRequest on the owner's request queue; if none exist, it clears the owner's
 * flushing flag.
 */
package jp.co.valvilio.sdtd.analytics;

import java.util.ArrayList;
import java.util.TimerTask;

public final class FlushTask extends TimerTask {

    public final AnalyticsManager owner;

    public FlushTask(AnalyticsManager owner) {
        super();
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Load stored events
        AnalyticsManager am = owner;
        ArrayList<String> loaded = am.database.readPendingEvents();
        am.pendingEvents = loaded;
        // Send pending events
        if (loaded != null && loaded.size() > 0) {
            // The count is taken at send time for the success listener; for example, 3 loaded
            // events give an expectedCount of 3.
            final int expectedCount = owner.pendingEvents.size();
            // ArrayList.toString produces the form [e1, e2, e3], which CpkgRequest puts into its
            // body.
            String eventString = owner.pendingEvents.toString();
            CpkgRequest cpkgRequest = new CpkgRequest(
                eventString,
                new SendSuccessListener(owner, expectedCount),
                new SendErrorListener(owner),
                0);
            owner.requestQueue.add(cpkgRequest);
        } else {
            owner.flushing = false;
        }
    }
}
