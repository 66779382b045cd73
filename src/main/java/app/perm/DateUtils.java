package app.perm;

/**
 * Date checks for the lock list rows (KeyAdapter).
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * True when the current time lies between start and end (milliseconds, both inclusive).
     */
    public static boolean isInPeriod(long start, long end) {
        long now = System.currentTimeMillis();
        return now >= start && now <= end;
    }
}
