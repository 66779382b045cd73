/*
 * Shows long toasts from any thread by posting to a Handler bound to the main Looper. The single
 * instance and the Context used for every toast sit in static fields set by the first init call.
 */
package app.util.time;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * 显示toast
 */
@SuppressLint("StaticFieldLeak")
public class ToastHandler extends Handler {
    private static ToastHandler instance;

    private static Context context;


    private ToastHandler(Looper looper) {
        super(looper);
    }

    /**
     * Once the instance exists, later calls are ignored, including their context.
     */
    public static void init(Context context) {
        if (instance == null) {
            instance = new ToastHandler(Looper.getMainLooper());
            ToastHandler.context = context;
        }
    }

    public static ToastHandler getInstance() {
        if (instance == null) {
            // If init was never called, this creates the instance with a null context, and
            // showResourceToast then does nothing.
            init(context);
        }
        return instance;
    }

    public void showResourceToast(int resId) {
        // Resource id 0 never names a resource, so it is skipped.
        if (context == null||resId==0) {
            return;
        }
        this.showToast(context.getString(resId));
    }

    public void showToast(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Posting lets background threads call this; null or empty messages are dropped above.
        this.post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }
}
