package login;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the "logging in" hint of the splash screen while the automatic login runs: the hint view
 * becomes visible and a row of dots after its text grows every half second (".", "..", "...").
 * stop hides it again; both may be called more than once.
 */
public class LoginHintHelper {

    private static final long STEP_MS = 500;

    private final TextView hintView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence baseText;
    private int dots;
    private boolean running;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            dots = dots % 3 + 1;
            StringBuilder sb = new StringBuilder(baseText);
            for (int i = 0; i < dots; i++) sb.append('.');
            hintView.setText(sb);
            handler.postDelayed(this, STEP_MS);
        }
    };

    public LoginHintHelper(TextView hintView) {
        this.hintView = hintView;
    }

    public void start() {
        if (running || hintView == null) return;
        running = true;
        if (baseText == null) baseText = hintView.getText();
        dots = 0;
        hintView.setVisibility(View.VISIBLE);
        handler.post(step);
    }

    public void stop() {
        if (!running) return;
        running = false;
        handler.removeCallbacks(step);
        hintView.setText(baseText);
        hintView.setVisibility(View.GONE);
    }
}
