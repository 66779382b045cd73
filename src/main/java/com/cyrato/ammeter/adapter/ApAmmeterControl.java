/*
 * Grid of control items shown inside a SelectDialog. The constructor lays the RecyclerView out in
 * three columns with dividers, and each row shows its item's icon and title. A tap on a row passes
 * the item to the select listener and then dismisses the dialog. setSelectListener and setDialog
 * must both be called before any row is tapped, because selectItem uses both fields directly.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.model.ControlItem;
import com.cyrato.ammeter.tools.dialog.SelectDialog;
import com.cyrato.ammeter.tools.dialog.SelectDialog.SelectListener;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.adapterview.recyclerview.DividerItemDeco;

public class ApAmmeterControl extends ApBase<ApAmmeterControl.VhAmmeterControl, ControlItem> {
    private SelectListener selectListener;
    private SelectDialog dialog;

    public void setSelectListener(SelectListener listener) {
        selectListener = listener;
    }

    public void setDialog(SelectDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Sets the layout manager on the RecyclerView that is passed in, and gives the same
     * GridLayoutManager instance to the divider so the divider can follow the three-column grid.
     */
    public ApAmmeterControl(Activity activity, RecyclerView rv) {
        super(activity, rv);
        GridLayoutManager layoutManager = new GridLayoutManager(mAct, 3);
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new DividerItemDeco(mAct, layoutManager));
    }

    @Override public VhAmmeterControl getVh(Activity activity) {
        return new VhAmmeterControl(this, R.layout.ir_ammeter_control);
    }

    public class VhAmmeterControl extends VhBase<ControlItem> implements View.OnClickListener {
        private ApAmmeterControl parent;
        TextView _tv_ammeterControl;

        /**
         * Makes the holder the click listener for the whole row, so a tap anywhere on the row
         * reaches onClick.
         */
        public <Ap extends ApBase> VhAmmeterControl(Ap parent, int irId) {
            super(parent, irId);
            this.parent = (ApAmmeterControl) parent;
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(ControlItem data, int position) {
            super.bind(data, position);
            Drawable drawable = mAct.getResources().getDrawable(data.icon);
            _tv_ammeterControl.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            _tv_ammeterControl.setText(data.title);
        }

        /**
         * Sends the position and data stored by the latest bind, so the item selected is the one
         * this row currently shows.
         */
        @Override public void onClick(View v) {
            parent.selectItem(position, data);
        }
    }

    /**
     * The listener is called first and the dialog is dismissed after it; position is passed in but
     * not used.
     */
    public void selectItem(int position, ControlItem item) {
        selectListener.onSelect(item);
        dialog.dismiss();
    }
}
