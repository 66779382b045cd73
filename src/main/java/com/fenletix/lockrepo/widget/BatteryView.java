/*
 * A custom view that draws a battery gauge. It has an outlined rounded body, a fill bar whose
 * width follows the charge level, and a small terminal cap on the right. onMeasure caches the
 * view's measured size, and drawBattery reads it. setPower and setColor store new values and call
 * invalidate so the view redraws.
 */
package com.fenletix.lockrepo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

@RemoteViews.RemoteView
public class BatteryView extends View {
    /**
     * Charge level, treated as a percentage of the body width. setPower raises negative input to
     * 0.
     */
    private int power = 0;
    /**
     * Outline and cap colour, which setColor can replace.
     */
    private int color = Color.parseColor("#393939");
    private int measuredHeight;
    private int measuredWidth;

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void drawBattery(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        // The body spans measuredWidth minus 8 pixels, and that strip is left for the cap. For
        // example, a width of 100 gives width1 = 84 and width2 = 92.
        int width1 = measuredWidth - 16;
        float strokeWidth = 2f;
        paint.setStrokeWidth(strokeWidth);
        float width2 = width1 + 8;
        RectF rectF1 = new RectF(0f, 0f, width2, measuredHeight);
        paint.setColor(color);
        canvas.drawRoundRect(rectF1, strokeWidth, strokeWidth, paint);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        float left = strokeWidth;
        // The fill width scales with power. With width2 = 92 and power = 50, the fill's right edge
        // is at 46.
        float right = (width2 * power) / 100;
        float top = strokeWidth;
        float bottom = measuredHeight - 2;
        RectF rectF2 = new RectF(left, top, right, bottom);
        // The fill is red below 30, blue from 30 to 49, and green from 50 up.
        if (power < 30) {
            paint.setColor(Color.RED);
        }
        if (power >= 30 && power < 50) {
            paint.setColor(Color.BLUE);
        }
        if (power >= 50) {
            paint.setColor(Color.GREEN);
        }
        canvas.drawRect(rectF2, paint);
        float left3 = width2;
        // The cap covers the middle half of the height, from 25% to 75%, and runs from the body's
        // right edge to the full width.
        float top3 = measuredHeight * 0.25f;
        RectF rectF3 = new RectF(left3, top3, measuredWidth, measuredHeight * 0.75f);
        paint.setColor(color);
        canvas.drawRect(rectF3, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBattery(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // These sizes are cached here because drawBattery reads these fields rather than the
        // view's current size.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    public void setPower(int power) {
        this.power = power;
        if (power < 0) {
            this.power = 0;
        }
        invalidate();
    }

    public int getPower() {
        return this.power;
    }
}
