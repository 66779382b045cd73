/*
 * Adds a selection to the multi-type adapter through a private SelectionKeeper whose mode is never
 * changed here, so a click always toggles the item.
 */
package rose.android.jlib.widget.adapterview.recyclerview;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Ap2Base that keeps a selection, the same way ApSelectBase does.
 */
public abstract class Ap2SelectBase<D> extends Ap2Base<D> {

    private final SelectionKeeper<D> selection = new SelectionKeeper<>();

    public Ap2SelectBase(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    public boolean selected(D d, int position) {
        return selection.isSelected(d);
    }

    public void click(D d, int position) {
        selection.click(d);
        // Every row is rebound, since selection is looked up by item equality rather than by
        // position.
        notifyDataSetChanged();
    }
}
