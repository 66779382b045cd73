package rose.android.jlib.kit.async;

import android.os.Handler;
import android.os.Looper;

/**
 * Countdowns on the main thread.
 */
public class Delayer {

    public interface TickCallback {
        /**
         * Seconds left, from the count given down to 1.
         */
        void onTick(int tick);

        void onTimeUp();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());

    public static Delayer obtain() {
        return new Delayer();
    }

    /**
     * Calls onTick(count) at once and then once a second with one less, and onTimeUp a second
     * after onTick(1).
     */
    public void tick(int count, TickCallback callback) {
        step(count, callback);
    }

    private void step(int left, TickCallback callback) {
        if (left <= 0) {
            callback.onTimeUp();
            return;
        }
        callback.onTick(left);
        handler.postDelayed(() -> step(left - 1, callback), 1000);
    }
}
