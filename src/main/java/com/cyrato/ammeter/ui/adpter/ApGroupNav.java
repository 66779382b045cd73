/*
 * Group breadcrumb bar built on ApLocationNav. showGroupPath clears the data and fills it from a
 * group up through its parents, which are read from the database, then refreshes once. Each group
 * is added before its parent, so entries run from child to root.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Group;

import java.util.List;

public class ApGroupNav extends ApLocationNav {

    public ApGroupNav(Activity act, RecyclerView rvc) {
        super(act, rvc);
    }

    // Adds the group, then walks up its parents until the root
    private void addGroupChain(Group group) {
        if (null == group)
            return;

        addData(group);

        String pid = group.getPid();
        // Stops at an empty pid or at this fixed pid string, and also stops when the parent uuid
        // is not in the database.
        if (TextUtils.isEmpty(pid) || "000000000000000000000000".equals(pid))
            return;

        Group g = DATABASE.GroupDA().queryByUuid(pid);
        if (null == g)
            return;

        addGroupChain(g);
    }

    public void showGroupPath(Group me) {

        List<Object> groups = getData();
        // Clears the adapter's own list in place; addData then appends to that same list.
        groups.clear();

        addGroupChain(me);
        notifyDataSetChanged();
    }

    public void clearGroups() {
        List<Object> groups = getData();
        groups.clear();
        notifyDataSetChanged();
    }

    /**
     * Does nothing here.
     */
    public void onPositionChanged(int position) {
    }
}
