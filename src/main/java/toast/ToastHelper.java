package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * App-wide short toasts. init (AppAmmeter.onCreate) keeps the application context; the show
 * methods may be called from any thread and do nothing before init. Texts are string resource ids
 * or plain text.
 */
public class ToastHelper {

    private static final ToastHelper instance = new ToastHelper();

    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context context) {
        instance.context = context.getApplicationContext();
    }

    public static ToastHelper getInstance() {
        return instance;
    }

    public void show(int resId) {
        if (context == null) return;
        show(context.getString(resId));
    }

    public void show(CharSequence text) {
        if (context == null || text == null) return;
        handler.post(() -> Toast.makeText(context, text, Toast.LENGTH_SHORT).show());
    }

    public void showShort(int resId) {
        show(resId);
    }

    public void showRes(int resId) {
        show(resId);
    }

    public void showToast(int resId) {
        show(resId);
    }

    public void showToast(CharSequence text) {
        show(text);
    }
}
