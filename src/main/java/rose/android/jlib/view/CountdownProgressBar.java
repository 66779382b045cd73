package rose.android.jlib.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.R;

/**
 * Round countdown: a ring that empties over the given time, with the seconds left in the middle.
 * countdown(ms) (re)starts it; the registered listeners get onTick with the time left and
 * onFinish at the end. cancel stops it without onFinish.
 */
public class CountdownProgressBar extends View {

    public interface Listener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    private static final long TICK_MS = 100;

    private final List<Listener> listeners = new ArrayList<>();
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private CountDownTimer timer;
    private long total;
    private long left;

    public CountdownProgressBar(Context context) {
        this(context, null);
    }

    public CountdownProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * density);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
        bgPaint.setColor(0x66000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * density);
    }

    public void register(Listener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    /** Starts counting down ms milliseconds, replacing a running countdown. */
    public void countdown(long ms) {
        cancel();
        total = Math.max(0, ms);
        left = total;
        invalidate();
        timer = new CountDownTimer(total, TICK_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                left = millisUntilFinished;
                invalidate();
                for (Listener l : new ArrayList<>(listeners)) l.onTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                timer = null;
                left = 0;
                invalidate();
                for (Listener l : new ArrayList<>(listeners)) l.onFinish();
            }
        };
        timer.start();
    }

    /** Stops the countdown; onFinish is not called. */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(), getHeight() - getPaddingTop() - getPaddingBottom());
        if (size <= 0) return;
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float half = size / 2f;
        canvas.drawCircle(cx, cy, half, bgPaint);
        float inset = ringPaint.getStrokeWidth() / 2f;
        oval.set(cx - half + inset, cy - half + inset, cx + half - inset, cy + half - inset);
        float sweep = total > 0 ? 360f * left / total : 0;
        canvas.drawArc(oval, -90, sweep, false, ringPaint);
        String sec = String.valueOf((left + 999) / 1000);
        canvas.drawText(sec, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
    }
}
