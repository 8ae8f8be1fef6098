package dates;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Date arithmetic of the analytics events.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Whole days from {@code from} to {@code to}.
     */
    public static long daysBetween(Date from, Date to) {
        return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }
}
