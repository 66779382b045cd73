/*
 * ConstraintLayout that places its children on a circle of the given radius around the child with
 * id circleCenter. Children tagged "skip" are left out of the circle. Placement is redone when
 * inflation finishes and when the radius changes. Adding or removing a child posts a single
 * deferred rearrangement. The background is a shape drawable with a relative corner size of 0.5,
 * filled white by default, and setBackgroundColor changes its fill.
 */
package com.google.android.material.timepicker;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.view.ViewCompat;

import shape.RelativeCorner;
import shape.ShapeBackgroundDrawable;

import material.Ids;
import material.Layouts;
import material.StyleableAttrs;

class RadialViewGroup extends ConstraintLayout {
    private final Runnable layoutRunnable;
    private ShapeBackgroundDrawable background;
    private int radius;

    public RadialViewGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadialViewGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(Layouts.radialViewGroup, this);
        ViewCompat.w0(this, createBackgroundDrawable());
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.radialViewGroup, defStyleAttr, 0);
        radius = a.getDimensionPixelSize(StyleableAttrs.radialViewGroupRadius, 0);
        // Kept as a single instance, so removeCallbacks can cancel an earlier post of the same
        // runnable.
        layoutRunnable = this::arrangeChildren;
        a.recycle();
    }

    private static boolean isSkipped(View view) {
        return "skip".equals(view.getTag());
    }

    private void scheduleLayoutUpdate() {
        Handler originalHandler = getHandler();
        // getHandler is null while the view is not attached. No rearrangement is queued then, and
        // onFinishInflate or a later change does the placement.
        if (originalHandler == null) {
            return;
        }
        // Removes any pending run before posting, so several adds or removals in one pass lead to
        // a single rearrangement.
        originalHandler.removeCallbacks(layoutRunnable);
        originalHandler.post(layoutRunnable);
    }

    private Drawable createBackgroundDrawable() {
        background = new ShapeBackgroundDrawable();
        background.setCornerSize(new RelativeCorner(0.5f));
        // -1 is opaque white in ARGB.
        background.setFillColor(ColorStateList.valueOf(-1));
        return background;
    }

    @Override
    public void setBackgroundColor(int color) {
        // Changes only the fill, so the rounded shape drawable stays as the background.
        background.setFillColor(ColorStateList.valueOf(color));
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
        arrangeChildren();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        // -1 is View.NO_ID. Each child needs a real id, because the circle constraints refer to
        // children by id.
        if (child.getId() == -1) {
            child.setId(ViewCompat.generateViewId());
        }
        scheduleLayoutUpdate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        arrangeChildren();
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        scheduleLayoutUpdate();
    }

    // Spreads the non-skipped children evenly on a circle around the center view.
    protected void arrangeChildren() {
        float degree = 0.0f;
        // Starts at 1 to count the center view, which is never placed on the circle.
        int skippedViews = 1;
        int totalNumberOfViews = getChildCount();
        for (int i = 0; i < totalNumberOfViews; ++i) {
            View view = getChildAt(i);
            if (!RadialViewGroup.isSkipped(view)) continue;
            ++skippedViews;
        }
        ConstraintSet set = new ConstraintSet();
        set.g(this);
        for (int i = 0; i < totalNumberOfViews; ++i) {
            View view = getChildAt(i);
            if (view.getId() == Ids.circleCenter || RadialViewGroup.isSkipped(view)) continue;
            set.constrainCircle(view.getId(), Ids.circleCenter, radius, degree);
            // Example: 13 children with none skipped gives 12 placed views at 0, 30, ..., 330
            // degrees. With two "skip" children among 15, skippedViews is 3 and the same 30-degree
            // spacing results.
            degree += 360.0f / (totalNumberOfViews - skippedViews);
        }
        set.c(this);
    }
}
