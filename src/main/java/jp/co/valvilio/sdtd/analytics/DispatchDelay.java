/*
 * An immutable delay in seconds passed to AnalyticsManager.flushPendingEvents; IMMEDIATE is 0 and
 * ONE_MINUTE is 60.
 */
package jp.co.valvilio.sdtd.analytics;

public final class DispatchDelay {

    public static final DispatchDelay IMMEDIATE = new DispatchDelay(0);
    public static final DispatchDelay ONE_MINUTE = new DispatchDelay(60);

    public final int delaySeconds;

    public DispatchDelay(int aDelaySeconds) {
        delaySeconds = aDelaySeconds;
    }
}
