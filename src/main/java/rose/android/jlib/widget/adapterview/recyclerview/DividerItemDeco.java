/*
 * Draws one-pixel grey separators: getItemOffsets reserves a gap beside each child and onDraw
 * paints into that gap, both picking sides from flags fixed at construction. Grids use right and
 * bottom, horizontal linear lists use the right side, and anything else uses the bottom.
 */
package rose.android.jlib.widget.adapterview.recyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * One-pixel light grey divider after each row. The direction follows the layout manager given:
 * horizontal lists get vertical lines, grids get lines on both sides of each cell.
 */
public class DividerItemDeco extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size = 1;
    private final boolean grid;
    private final boolean horizontal;

    public DividerItemDeco(Context context, RecyclerView.LayoutManager layoutManager) {
        paint.setColor(0xFFE0E0E0);
        // GridLayoutManager extends LinearLayoutManager, so grid is tested first and excluded from
        // horizontal; a horizontal grid still gets both lines.
        grid = layoutManager instanceof GridLayoutManager;
        horizontal = !grid && layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (grid) {
            // Each cell reserves size pixels on its right and bottom.
            outRect.set(0, 0, size, size);
        } else if (horizontal) {
            outRect.set(0, 0, size, 0);
        } else {
            outRect.set(0, 0, 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Only attached children are visited, so rows off screen get lines once laid out.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (grid || !horizontal) {
                // In a grid the bottom line runs size past the right edge to fill the corner, e.g.
                // right 100 draws to 101.
                c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + (grid ? size : 0), child.getBottom() + size, paint);
            }
            if (grid || horizontal) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + size, child.getBottom(), paint);
            }
        }
    }
}
