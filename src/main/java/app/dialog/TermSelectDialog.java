/*
 * Specializes the select dialog for terminals, which are fetched from the lock API instead of
 * being passed in. A checkbox chooses the flag sent with the query. The show-unchecked and
 * show-locked settings, applied before display, decide whether the checkbox is shown and whether
 * it can change. onViewCreated runs one load with the initial state and attaches the listener only
 * afterwards, so later toggles reload. Each load clears the list, shows a loading dialog and fills
 * the adapter through setItems, and an empty result also shows a snackbar. Search matches terminal
 * names.
 */
package app.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.format.Layout;
import app.format.ResourceIds;
import app.format.StringIds;

import com.google.android.material.snackbar.Snackbar;
import com.fenletix.lib3rdparty.scienercomp.model.TermIntf;

import device.LockApiFactory;

import java.util.List;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApSelectBase;
import rose.android.jlib.widget.dialog.DLoading;

public class TermSelectDialog extends SelectDialogBase<TermIntf, TermSelectDialog.TermSelectAdapter.TermViewHolder, TermSelectDialog.TermSelectAdapter>{

    private CheckBox checkBox;
    private boolean showUnchecked       = false;
    private boolean showLocked          = false;
    private Snackbar snackbar;
    /**
     * Built in the constructor so onViewCreated can call it directly for the first load and also
     * register it on the checkbox.
     */
    private final CompoundButton.OnCheckedChangeListener checkChangeListener;

    public TermSelectDialog() {
        checkChangeListener = (buttonView, isChecked) -> loadTerms(buttonView, isChecked);
    }

    @Override
    protected int sGetLayout() {
        return Layout.dialogTermSelect;
    }

    @Override
    public void onViewCreated(View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        // - initialize field

        this.checkBox = rootView.findViewById(ResourceIds.checkbox);
        // The action view stays disabled until the first load finishes; hideLoading turns it back
        // on.
        if (this.actionView != null) {
            this.actionView.setEnabled(false);
        }

        // - setup view

        if (this.showUnchecked) { // 可选状态
            this.checkBox.setVisibility(View.VISIBLE);
            this.checkBox.setChecked(false);
            this.checkChangeListener.onCheckedChanged(this.checkBox, false);
        } else if (this.showLocked) {
            this.checkBox.setVisibility(View.VISIBLE);
            this.checkBox.setEnabled(false);
            this.checkBox.setChecked(true);
            this.checkChangeListener.onCheckedChanged(this.checkBox, true);
        } else {
            // In this branch the checkbox visibility is left as the layout sets it, and the query
            // runs with the unchecked flag.
            this.checkBox.setChecked(false); // 不显示
            this.checkChangeListener.onCheckedChanged(this.checkBox, false);
        }
        // Attached after the initial call so the setChecked calls above do not trigger a second
        // load.
        this.checkBox.setOnCheckedChangeListener(this.checkChangeListener);
    }

    private void loadTerms(CompoundButton buttonView, boolean isChecked) {
        // Clears the current rows so stale terminals are not shown while the query runs.
        adapter.clear();
        // An empty result is set in checkNotEmpty and stops the chain there. doFinally
        // hides the loading dialog and enables the action view whether the query returns terms,
        // returns none or fails.
        final DLoading dlg = DLoading.showForce(activity, StringIds.loading);
        (LockApiFactory.getApi().getTerminals(isChecked))
                .filter(items -> checkNotEmpty(items))
                .map(items -> applyItems(items)).doFinally(() -> hideLoading(dlg))
                .subscribe(ignored -> { }, error -> { });
    }

    /**
     * Runs from doFinally, so the loading dialog closes and the action view is enabled after
     * success, empty results and errors alike.
     */
    private void hideLoading(DLoading dlg) throws Throwable {
        dlg.dismiss();
        if (actionView != null) {
            actionView.setEnabled(true);
        }
    }

    /**
     * Returns false for an empty list so the map step is skipped, but the empty list still goes to
     * setItems so the stored list and adapter are emptied; the snackbar is created once and reused
     * on later empty loads.
     */
    private boolean checkNotEmpty(List items) throws Throwable {
        boolean isEmpty = items.isEmpty();
        if (isEmpty) {
            setItems(items);
            if (this.snackbar == null) {
                this.snackbar = Snackbar.make(rootView, StringIds.empty, Snackbar.LENGTH_LONG);
                this.snackbar.setTextColor(this.getResources().getColor(android.R.color.white));
            }
            this.snackbar.show();
        }
        return !isEmpty;
    }

    /**
     * Pushes the fetched list into the dialog; the returned empty string only gives the map step a
     * value to emit.
     */
    private String applyItems(List items) throws Throwable {
        setItems(items);
        return "";
    }

    @Override
    protected TermSelectAdapter createAdapter() {
        // Uses the listView found by the base onViewCreated, which calls this method after binding
        // its views.
        return new TermSelectAdapter(getActivity(), listView);
    }

    @Override
    protected boolean matchesFilter(TermIntf item, String query) {
        return this.containsText(item.getName(), query);
    }

    /**
     * Stores the activity that showDialog and the loading dialog rely on, before any view is
     * created.
     */
    public static TermSelectDialog create(Activity activity) {
        TermSelectDialog dlg = new TermSelectDialog();
        dlg.activity = activity;
        dlg.selfHost(activity);
        return dlg;
    }

    public TermSelectDialog setShowLocked(boolean showLocked) {
        this.showLocked = showLocked;
        return this;
    }

    public TermSelectDialog setShowUnchecked(boolean showUnchecked) {
        this.showUnchecked = showUnchecked;
        return this;
    }

    public class TermSelectAdapter extends ApSelectBase<TermSelectAdapter.TermViewHolder, TermIntf> {

        public TermSelectAdapter(Activity activity, RecyclerView listView) {
            super(activity, listView);
            this.selectMode(1);
        }

        @Override
        public TermViewHolder getVh(Activity activity) {
            return new TermViewHolder(this);
        }

        public class TermViewHolder extends VhBase<TermIntf> implements View.OnClickListener {

            private TextView  nameView = (TextView) itemView.findViewById(ResourceIds.name);
            private ImageView selectedIcon = (ImageView) itemView.findViewById(ResourceIds.selected);

            public <Ap extends ApBase> TermViewHolder(Ap adapter) {
                super(adapter, Layout.itemTerm);
                itemView.setOnClickListener(this);
            }

            @Override
            public void bind(TermIntf item, int position) {
                super.bind(item, position);
                String name = item.getName();
                // Falls back to the customer code when the name is empty, then puts the gateway id
                // on a second line, e.g. name "Room 1" and gateway "G7" display as "Room 1" over
                // "G7".
                if (TextUtils.isEmpty(name)) {
                    name = item.getCustCode();
                }
                nameView.setText(String.format("%1$s\n%2$s", name, item.getGatewayId()));
                boolean isSelected = ((TermSelectAdapter) this.mAdapter).selected(item, position);
                // INVISIBLE rather than GONE keeps each row's layout the same whether or not it is
                // selected.
                selectedIcon.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            }

            @Override
            public void onClick(View v) {
                ((TermSelectAdapter) this.mAdapter).click(data, position);
            }
        }
    }
}
