package rose.android.jlib.widget.adapterview.recyclerview;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Ap2Base that keeps a selection, the same way ApSelectBase does.
 */
public abstract class Ap2SelectBase<D> extends Ap2Base<D> {

    private final SelectionKeeper<D> selection = new SelectionKeeper<>();

    public Ap2SelectBase(Activity act, RecyclerView rv) {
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

    public D singleSelected() {
        return selection.single();
    }

    public List<D> selected() {
        return new ArrayList<>(selection.selected);
    }

    public void clearSelect() {
        selection.selected.clear();
        notifyDataSetChanged();
    }
}
