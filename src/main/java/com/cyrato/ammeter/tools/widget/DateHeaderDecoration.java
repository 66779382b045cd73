/*
 * Draws a fixed band across the top of a recycler list that shows a text label for the first
 * visible item. On each draw pass it asks the supplied provider for the label at that item's
 * adapter position. It then paints a background rectangle and the label over the list. It
 * remembers the last non-empty label and reuses it when the provider returns none.
 */
package com.cyrato.ammeter.tools.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;

import rose.android.jlib.kit.data.DensityUtil;

public class DateHeaderDecoration extends RecyclerView.ItemDecoration {

    private int headerHeight = 0;
    private int screenWidth;

    private Paint backgroundPaint;
    private TextPaint textPaint;
    private Paint.FontMetrics fontMetrics;
    private float textPadding;

    private HeaderTextProvider provider;

    /**
     * Starts empty, so an empty provider result before any label has been seen draws an empty
     * string.
     */
    private String lastHeader = "";

    public interface HeaderTextProvider {
        String getHeaderText(int position);
    }

    public DateHeaderDecoration(Context context, HeaderTextProvider provider) {
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        backgroundPaint.setColor(context.getResources().getColor(R.color.windowBackground));
        headerHeight = DensityUtil.dip2px(context, 30);
        textPadding = DensityUtil.dip2px(context, 16);
        this.provider = provider;

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        textPaint.setColor(context.getResources().getColor(R.color.txt_content));
        textPaint.setTextAlign(Paint.Align.LEFT);
        textPaint.setTextSize(DensityUtil.dip2px(context, 25));
        fontMetrics = new Paint.FontMetrics();
        textPaint.getFontMetrics(fontMetrics);

    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        // Child 0 is the topmost laid-out view; with no children, nothing is drawn.
        View child = parent.getChildAt(0);
        if (child == null) {
            return;
        }
        int position = parent.getChildAdapterPosition(child);
        String text = provider.getHeaderText(position);
        if (TextUtils.isEmpty(text)) {
            text = lastHeader;
        }
        textPaint.measureText(text);

        c.drawRect(0, 0, screenWidth, headerHeight, backgroundPaint);
        // The baseline sits one descent above the band's bottom, so letters with descenders end at
        // the band edge; the text starts 16dp from the left.
        c.drawText(text, textPadding, headerHeight - fontMetrics.descent, textPaint);

        lastHeader = TextUtils.isEmpty(text) ? lastHeader : text;
    }

}
