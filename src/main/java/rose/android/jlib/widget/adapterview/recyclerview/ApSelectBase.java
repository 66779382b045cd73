package rose.android.jlib.widget.adapterview.recyclerview;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.widget.adapterview.VhBase;

/**
 * ApBase that keeps a selection. selectMode(1) makes it single-choice; by default several items
 * can be selected. Holders ask selected(d, pos) when binding and call click(d, pos) on a tap.
 */
public abstract class ApSelectBase<VH extends VhBase<D>, D> extends ApBase<VH, D> {

    private final SelectionKeeper<D> selection = new SelectionKeeper<>();

    public ApSelectBase(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    public void selectMode(int mode) {
        selection.mode = mode;
    }

    public boolean selected(D d, int position) {
        return selection.isSelected(d);
    }

    public void putSelected(D d, int position) {
        selection.put(d);
    }

    public void removeSelected(D d, int position) {
        selection.remove(d);
    }

    public void click(D d, int position) {
        selection.click(d);
        notifyDataSetChanged();
    }

    /**
     * The selected item of a single-choice list, or null.
     */
    public D singleSelected() {
        return selection.single();
    }

    /**
     * A copy of the selected items, in the order they were selected.
     */
    public List<D> selected() {
        return new ArrayList<>(selection.selected);
    }

    public void clearSelect() {
        selection.selected.clear();
        notifyDataSetChanged();
    }
}
