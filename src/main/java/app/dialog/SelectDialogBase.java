/*
 * Provides a reusable list-picking dialog. Callers set the items, title, subtitle, listener and
 * host activity through chained setters, then call showDialog. onViewCreated binds the views,
 * builds the adapter from createAdapter and feeds it the stored items. Subclasses supply the
 * adapter and the per-item search test. Typed search text filters the stored list into a new list
 * for the adapter and leaves the stored list untouched. Confirm hands the single selected item to
 * the listener and closes the dialog, and close, confirm and the back key all dismiss it.
 */
package app.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.format.Layout;
import app.format.ResourceIds;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.kit.view.SrvHelper;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApSelectBase;
import rose.android.jlib.widget.dialog.DlgBase;

public class SelectDialogBase<D, Vh extends VhBase<D>, Ap extends ApSelectBase<Vh, D>> extends DlgBase {

    private OnItemSelectedListener<D>                                  listener;
    protected Activity                                              activity;
    protected View actionView;
    protected View                              rootView;
    protected Ap                              adapter;
    private   List<D>                                               items;
    protected TextView titleView;                // 标题
    protected RecyclerView listView;                   // 内容
    /**
     * Either a String shown as is or an Integer string resource id; any other non-null type fails
     * the int cast in onViewCreated.
     */
    private   Object                                                titleText    = null;
    protected TextView subtitleView;                  // 操作
    private   Object                                                subtitleText = null;

    @Override
    protected int sGetLayout() {
        return Layout.dialogSelect;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // 标题/操作
        this.titleView = (TextView) rootView.findViewById(ResourceIds.title);  // 标题
        this.listView = (RecyclerView) rootView.findViewById(ResourceIds.list);     // 内容
        this.subtitleView = (TextView) rootView.findViewById(ResourceIds.confirm);      // 操作

        // 返回关闭
        rootView.findViewById(ResourceIds.close).setOnClickListener((v) -> {
            dismiss();
        });
        rootView.findViewById(ResourceIds.confirm).setOnClickListener((v) -> {
            // Only one selected item is read; if nothing is selected or no listener is set, the
            // dialog still closes without a callback.
            D item = adapter.singleSelected();
            if (item != null && listener != null) {
                listener.onSelected(item);
            }
            dismiss();
        });

        // other settings
        this.rootView = rootView;
        // Routes key presses to onBackKey so the back key closes the dialog through dismiss even
        // though the dialog is made non-cancelable just below.
        this.getDialog().setOnKeyListener((dialog, keyCode, event) -> onBackKey(dialog, keyCode, event));
        this.setCancelable(false);
        SrvHelper.handle((EditText) rootView.findViewById(ResourceIds.searchInput), rootView.findViewById(ResourceIds.searchAction), new SrvHelper.Callback() {
            @Override
            public void onSearch(String key) {
                // An empty query restores the full stored list; otherwise each item is tested with
                // matchesFilter and only matches are shown, e.g. items A, B, C where only B
                // matches shows just B.
                if (TextUtils.isEmpty(key)) {
                    adapter.setData(items);
                } else {
                    // With no items set yet, a non-empty search leaves the adapter's current data
                    // as it is.
                    if (items != null) {
                        final List<D> filtered = new ArrayList<D>();
                        for (D item: items) {
                            if (matchesFilter(item, key)) {
                                filtered.add(item);
                            }
                        }
                        adapter.setData(filtered);
                    }
                }
            }
        });

        // 加载列表
        adapter = createAdapter();
        adapter.setData(items);

        // 设置标题
        if (titleText != null) {
            titleView.setText(titleText instanceof String ? (String) titleText : getString((int) titleText));
        }

        // 设置操作
        if (subtitleText != null) {
            subtitleView.setText(subtitleText instanceof String ? (String) subtitleText : getString((int) subtitleText));
        }
    }

    /**
     * Default keeps every item, so search has no effect unless a subclass overrides this.
     */
    protected boolean matchesFilter(D item, String query) {
        return true;
    }

    /**
     * Case-sensitive substring test; a null field never matches.
     */
    protected boolean containsText(String field, String query) {
        if (field == null) return false;
        return field.contains(query);
    }

    /**
     * onViewCreated calls setData on the result right away, so a subclass supplies its adapter
     * here.
     */
    protected Ap createAdapter() {
        return null;
    }

    public interface OnItemSelectedListener<D> {
        void onSelected(D item);
    }

    public SelectDialogBase() {

    }

    public SelectDialogBase<D, Vh, Ap> setTitleText(Object text) {
        this.titleText = text;
        return this;
    }

    public SelectDialogBase<D, Vh, Ap> setSubtitleText(Object text) {
        this.subtitleText = text;
        return this;
    }

    /**
     * 返回键关闭
     */
    private boolean onBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Consumes only the back key; returning false lets every other key take its normal path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    public SelectDialogBase<D, Vh, Ap> setActionView(View actionView) {
        this.actionView = actionView;
        return this;
    }

    public SelectDialogBase<D, Vh, Ap> setListener(OnItemSelectedListener<D> listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Needs activity set beforehand and needs it to be an AppCompatActivity; the runtime class
     * name serves as the fragment tag.
     */
    public SelectDialogBase<D, Vh, Ap> showDialog() {
        this.show(((AppCompatActivity) this.activity).getSupportFragmentManager(), this.getClass().getName());
        return this;
    }

    public SelectDialogBase<D, Vh, Ap> setItems(List<D> items) {
        this.items = items;
        // Before the view exists the adapter is null, so the list is only stored and applied later
        // in onViewCreated.
        if (this.adapter != null) {
            this.adapter.setData(this.items);
        }
        return this;
    }

}
