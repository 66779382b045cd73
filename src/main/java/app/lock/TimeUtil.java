package app.lock;

import android.content.Context;
import android.media.MediaPlayer;

import com.cyrato.ammeter.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Time values of the lock module. The lock server takes epoch milliseconds (the passcode and key
 * periods, the TTLock SDK validity times), and the timed-passcode pickers work in whole hours.
 */
public final class TimeUtil {

    private TimeUtil() {
    }

    /**
     * Epoch milliseconds of date; callers send it as a decimal string (passcode start and end). A
     * passcode type without a period (permanent, one-time, erase) passes null: 0.
     */
    public static long toTimestamp(Date date) {
        return date == null ? 0 : date.getTime();
    }

    /**
     * Epoch milliseconds of date, stored in the passcode models' startDate/endDate.
     */
    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * Epoch milliseconds of date as a request value (key validity period).
     */
    public static long toTime(Date date) {
        return date.getTime();
    }

    /**
     * Epoch milliseconds of date for the path segments of the lock API (bdate/edate).
     */
    public static long toApiTime(Date date) {
        return date.getTime();
    }

    /**
     * Cuts a time in milliseconds down to the start of its hour, as the pickers show it
     * ("yyyy-MM-dd HH:00"): 14:37:12 becomes 14:00:00.
     */
    public static long normalize(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Plays the unlock sound once (when the user has unlock notification enabled).
     */
    public static void notifyUnlocked(Context context) {
        MediaPlayer player = MediaPlayer.create(context, R.raw.b2_ring_unlock);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.start();
    }
}
