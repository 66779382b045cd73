/*
 * Draws a snapshot of a list item pinned at the top of a RecyclerView once the list has scrolled
 * far enough. A scroll listener added in the constructor sums vertical scroll into a running
 * offset, and drawing happens only after setHeaderEnabled(true). On the first draw pass with at
 * least two children, the second laid-out child is captured to a bitmap along with its bounds.
 * Later passes compare the offset with that item's original top. They then draw the bitmap in a
 * rectangle that either stays fixed or follows the bottom of the item at the given adapter
 * position.
 */
package com.cyrato.ammeter.tools.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;

@SuppressLint("DefaultLocale")
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private Paint paint;

    private Bitmap headerBitmap;
    private int headerHeight;
    private Rect headerRect;
    private Rect secondItemRect;
    private Rect initialRect;

    private int headerPosition;
    private RecyclerView recyclerView;

    /**
     * Sum of every dy reported since construction; nothing resets it.
     */
    private int scrollOffset;
    private boolean enabled;

    @SuppressLint("NewApi")
    public StickyHeaderDecoration(RecyclerView recyclerView, int headerPosition) {
        this.recyclerView = recyclerView;
        this.headerPosition = headerPosition;

        Context context = recyclerView.getContext();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        paint.setColor(context.getResources().getColor(R.color.colorWhite));

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                scrollOffset += dy;
            }
        });
    }

    public void setHeaderEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        super.onDrawOver(canvas, recyclerView, state);

        if (!enabled) {
            return;
        }

        // headerPosition is an adapter position; when that item is not laid out the first child
        // is used.
        View headerView = null;
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            View child = recyclerView.getChildAt(i);
            if (recyclerView.getChildAdapterPosition(child) == headerPosition) {
                headerView = child;
                break;
            }
        }
        if (headerView == null)
            headerView = recyclerView.getChildAt(0);
        if (headerView == null)
            return;

        if (headerBitmap == null) {
            if (recyclerView.getChildCount() < 2)
                return;
            prepareHeader();
        }

        // Example: if the second item's top was 120 px at capture, nothing is drawn until the
        // summed scroll reaches 120.
        if (scrollOffset < secondItemRect.top) {
            return;
        }

        int top = headerView.getBottom();
        int childPosition = recyclerView.getChildAdapterPosition(headerView);
        // When the item at headerPosition is laid out and its bottom has risen to within one
        // header height of the top, the rectangle's bottom follows it and drawBitmap scales the
        // snapshot into the shorter space; otherwise the rectangle keeps its captured size.
        if (top <= headerHeight && childPosition == headerPosition) {
            headerRect.bottom = headerView.getBottom();
            canvas.drawBitmap(headerBitmap, null, headerRect, paint);
        } else {
            headerRect.bottom = initialRect.bottom;
            canvas.drawBitmap(headerBitmap, null, headerRect, paint);
        }
    }

    // Hook for subclasses to prepare the view before it is captured
    protected void onPrepareView(View view) {

    }

    private Bitmap captureView(View view, int width, int height) {
        onPrepareView(view);

        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    /**
     * Uses child 0 only for the top edge; the bitmap, width and height come from child 1. For
     * example, a second item 80 px tall with child 0 at top 0 gives a rectangle from 0 to 80,
     * which is also kept as the initial rectangle.
     */
    private void prepareHeader() {
        View headerView = recyclerView.getChildAt(0);
        View secondItemView = recyclerView.getChildAt(1);

        headerBitmap = captureView(secondItemView, secondItemView.getWidth(), secondItemView.getHeight());
        secondItemRect = new Rect();
        secondItemRect.left = secondItemView.getLeft();
        secondItemRect.top = secondItemView.getTop();
        secondItemRect.right = secondItemView.getRight();
        secondItemRect.bottom = secondItemView.getBottom();

        headerRect = new Rect(secondItemRect);
        headerHeight = headerRect.height();
        headerRect.top = headerView.getTop();
        headerRect.bottom = headerRect.top + headerHeight;
        initialRect = new Rect(headerRect);
    }
}
