package com.cyrato.ammeter.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.cyrato.ammeter.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * View-injector binding for {@link FDeviceSearch}.
 *
 * <p>Wires the search-input field, the action button, the clear-text button,
 * the empty-state hint view, and the result {@link RecyclerView}, and registers
 * the click listeners of the action and clear buttons.
 *
 * @see FDeviceSearch#_bt_search()
 * @see FDeviceSearch#_iv_textClear()
 */
public class FDeviceSearch_ViewBinding implements Unbinder {

    private FDeviceSearch target;

    /**
     * Kept so the views that carry click listeners stay referenced alongside target.
     */
    private View viewSearch;
    private View viewTextClear;

    /**
     * Creates the binding for the given fragment and root view.
     *
     * @param target fragment instance whose fields will be populated
     * @param source view hierarchy in which all target views are located
     */
    public FDeviceSearch_ViewBinding(final FDeviceSearch target, View source) {
        this.target = target;
        target._et_searchKey = Utils.findRequiredViewAsType(source, R.id._et_searchKey, "field '_et_searchKey'", EditText.class);
        // _bt_search serves both as a field and as a click target, so the same view is used for
        // the field and the listener.
        View viewBt = Utils.findRequiredView(source, R.id._bt_search, "field '_bt_search' and method '_bt_search'");
        target._bt_search = Utils.castView(viewBt, R.id._bt_search, "field '_bt_search'", TextView.class);
        viewSearch = viewBt;
        // Forwards clicks to the fragment's _bt_search(); target is final so this anonymous class
        // can capture it.
        viewSearch.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target._bt_search();
            }
        });
        View viewIv = Utils.findRequiredView(source, R.id._iv_textClear, "field '_iv_textClear' and method '_iv_textClear'");
        // _iv_textClear is declared as a plain View, so no type is given as it is for the other
        // views.
        target._iv_textClear = viewIv;
        viewTextClear = viewIv;
        viewTextClear.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                // Forwards to the fragment's _iv_textClear().
                target._iv_textClear();
            }
        });
        target._v_empty = Utils.findRequiredViewAsType(source, R.id._v_empty, "field '_v_empty'", TextView.class);
        target._rv_searchResult = Utils.findRequiredViewAsType(source, R.id._rv_searchResult, "field '_rv_searchResult'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        FDeviceSearch target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target._et_searchKey = null;
        target._bt_search = null;
        target._iv_textClear = null;
        target._v_empty = null;
        target._rv_searchResult = null;

        viewSearch.setOnClickListener(null);
        viewSearch = null;
        viewTextClear.setOnClickListener(null);
        viewTextClear = null;
    }
}
