package app.perm;

import java.util.Date;

import app.lock.TimeUtil;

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

    /**
     * Epoch milliseconds of date as a request value (passcode and key validity periods); the same
     * as app.lock.TimeUtil.toTime.
     */
    public static long toDateValue(Date date) {
        return TimeUtil.toTime(date);
    }

    public static long toDateKey(Date date) {
        return TimeUtil.toTime(date);
    }

    /**
     * Epoch milliseconds of date, 0 for null (passcode start and end, sent as decimal strings); the
     * same as app.lock.TimeUtil.toTimestamp.
     */
    public static long toTimestamp(Date date) {
        return TimeUtil.toTimestamp(date);
    }

    public static long toMillis(Date date) {
        return TimeUtil.toTimestamp(date);
    }
}
