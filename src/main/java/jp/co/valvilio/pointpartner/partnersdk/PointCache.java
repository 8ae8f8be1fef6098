/*
 * Holds the last fetched point total with the elapsed-realtime moment it was stored. The entry
 * sits in an AtomicReference, so a background task can publish a whole new immutable entry that UI
 * code reads or resets without locking.
 */
package jp.co.valvilio.pointpartner.partnersdk;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicReference;

public final class PointCache {
    public final AtomicReference<CachedPoints> entry;

    public PointCache() {
        super();
        this.entry = new AtomicReference<>(new CachedPoints());
    }

    public static final class CachedPoints {
        public final int totalPoints;
        public final long timestampMillis;

        public CachedPoints() {
            this.totalPoints = 0;
            this.timestampMillis = 0;
        }

        public CachedPoints(final int totalPoints) {
            this.totalPoints = totalPoints;
            this.timestampMillis = SystemClock.elapsedRealtime();
        }
    }
}
