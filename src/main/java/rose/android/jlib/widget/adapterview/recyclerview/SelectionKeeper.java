package rose.android.jlib.widget.adapterview.recyclerview;

import java.util.ArrayList;
import java.util.List;

/**
 * Selection state shared by ApSelectBase and Ap2SelectBase. Items are kept by equality, so a
 * selection survives a filtered list being set. Mode 1 keeps at most one item; any other mode
 * allows many.
 */
final class SelectionKeeper<D> {

    static final int MODE_SINGLE = 1;
    static final int MODE_MULTI = 0;

    int mode = MODE_MULTI;
    final List<D> selected = new ArrayList<>();

    boolean isSelected(D d) {
        return selected.contains(d);
    }

    void put(D d) {
        if (mode == MODE_SINGLE) selected.clear();
        if (!selected.contains(d)) selected.add(d);
    }

    void remove(D d) {
        selected.remove(d);
    }

    /**
     * Single mode selects the clicked item; multi mode toggles it.
     */
    void click(D d) {
        if (mode == MODE_SINGLE) {
            put(d);
        } else if (selected.contains(d)) {
            selected.remove(d);
        } else {
            selected.add(d);
        }
    }

    D single() {
        return selected.isEmpty() ? null : selected.get(0);
    }
}
