/*
 * Draws a horizontal battery: an outlined body, a fill whose width follows power as a percentage,
 * and a small terminal nub on the right. onMeasure stores the measured size that drawing uses.
 * Both setters trigger a redraw.
 */
package com.cyrato.core.sdk.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import com.cyrato.ammeter.R;

@RemoteViews.RemoteView
public class BatteryView extends View {
	public BatteryView(Context context) {
		super(context);
	}
	
	public BatteryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Only this constructor sets the outline colour; the single-argument one leaves color at
		// 0.
		color = getResources().getColor(R.color.textColorPrimary);
	}
	
	private int width;
	
	private int height;
	
	private int power = 0;
	
	private int color;
	
	private void drawBattery(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(color);
		paint.setStyle(Paint.Style.STROKE);
		// The body spans width-8 pixels and the last 8 are left for the nub; with width 100 the
		// body runs from 0 to 92 and the nub from 92 to 100.
		int twidth = width - 16;
		float f1 = 2;
		paint.setStrokeWidth(f1);
		RectF a = new RectF(0, 0, twidth + 8, height);
		paint.setColor(color);
		canvas.drawRoundRect(a, f1, f1, paint);
		paint.setStrokeWidth(0);
		paint.setStyle(Paint.Style.FILL);
		// Fill width scales the body width by power; with width 100 and power 50 it is 92*50/100 =
		// 46, so the fill runs from x=2 to x=46.
		float pwidth = (twidth + 8) * power / 100f;
		RectF b = new RectF(f1, f1, pwidth, height - 2);
		// The fill is red below 30, blue from 30 to 49 and green from 50 up.
		if (power < 30) {
			paint.setColor(Color.RED);
		}
		if (power >= 30 && power < 50) {
			paint.setColor(Color.BLUE);
		}
		if (power >= 50) {
			paint.setColor(Color.GREEN);
		}
		canvas.drawRect(b, paint);
		// The nub covers the middle half of the height, from 25% to 75%.
		RectF c = new RectF(twidth + 8, 0.25f * height, width, 0.75f * height);
		paint.setColor(color);
		canvas.drawRect(c, paint);
	}

	public int getPower() {
		return power;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawBattery(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		width = getMeasuredWidth();
		height = getMeasuredHeight();
	}

	public void setColor(int color) {
		this.color = color;
		invalidate();
	}
	
	public void setPower(int power) {
		// Negative values become 0, while values above 100 are kept as given.
		this.power = power;
		if (this.power < 0)
			this.power = 0;
		invalidate();
	}

}
