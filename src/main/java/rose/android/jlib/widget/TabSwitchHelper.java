package rose.android.jlib.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the TextView children of a container into tabs: one at a time is selected
 * (View.setSelected), and the listener gets (view id, tab index, tab) on each selection.
 * handle() wires the tabs and selects the default one (by view id), calling the listener.
 */
public class TabSwitchHelper {

    public interface Listener {
        void onSelected(int viewId, int idx, TextView tab);
    }

    private ViewGroup container;
    private int defaultId = View.NO_ID;
    private Listener listener;
    private final List<TextView> tabs = new ArrayList<>();
    private int selected = -1;

    public TabSwitchHelper switchs(ViewGroup container) {
        this.container = container;
        return this;
    }

    /** View id of the tab selected first. */
    public TabSwitchHelper defaultSelectIdx(int viewId) {
        this.defaultId = viewId;
        return this;
    }

    public TabSwitchHelper listener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public TabSwitchHelper handle() {
        tabs.clear();
        if (container == null) return this;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (!(child instanceof TextView)) continue;
            final int idx = tabs.size();
            tabs.add((TextView) child);
            child.setOnClickListener(v -> select(idx));
        }
        int first = 0;
        for (int i = 0; i < tabs.size(); i++) {
            if (tabs.get(i).getId() == defaultId) first = i;
        }
        if (!tabs.isEmpty()) select(first);
        return this;
    }

    /** Selects the tab at idx; nothing happens if it is already selected. */
    public void switch2Idx(int idx) {
        if (idx == selected) return;
        select(idx);
    }

    /** Calls the listener again for the selected tab. */
    public void triggerSelectedCallback() {
        if (selected < 0 || selected >= tabs.size() || listener == null) return;
        TextView tab = tabs.get(selected);
        listener.onSelected(tab.getId(), selected, tab);
    }

    private void select(int idx) {
        if (idx < 0 || idx >= tabs.size()) return;
        selected = idx;
        for (int i = 0; i < tabs.size(); i++) tabs.get(i).setSelected(i == idx);
        triggerSelectedCallback();
    }
}
