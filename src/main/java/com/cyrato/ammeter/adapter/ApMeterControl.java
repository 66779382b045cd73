/*
 * Shows meter control actions as a three-column grid inside a dialog and reports the one chosen.
 * The constructor installs the grid layout manager and dividers on the RecyclerView. The caller
 * then supplies the items, a listener through one of the setCallback overloads, and the dialog
 * through setDialog. A tap on a cell reaches onItemSelected, which hands the item to the listener
 * and dismisses the dialog.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;

import app.device.detail.MeterControlDialog;

import ammeter.enums.DeviceMenuItem;

import com.cyrato.ammeter.bizz.metersop.ControlPopup;
import com.cyrato.ammeter.enums.DeviceFunctionItem;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.adapterview.recyclerview.DividerItemDeco;
import rose.android.jlib.widget.dialog.DlgBase;

public class ApMeterControl extends ApBase<ApMeterControl.VhMeterControl, DeviceMenuItem> {
    private DlgBase dialog;
    private MeterControlDialog.OnControlItemListener callback;

    public ApMeterControl(Activity act, RecyclerView rv) {
        super(act, rv);

        GridLayoutManager lm = new GridLayoutManager(mAct, 3);
        rv.setLayoutManager(lm);
        rv.addItemDecoration(new DividerItemDeco(mAct, lm));
    }

    /**
     * Requires setCallback and setDialog to have run. The listener is notified before the dialog
     * closes.
     */
    public void onItemSelected(int pos, DeviceMenuItem dto) {
        callback.onItemSelected(dto);
        dialog.dismiss();
    }

    public void setCallback(MeterControlDialog.OnControlItemListener callback) {
        this.callback = callback;
    }

    /**
     * For the older ControlPopup: its items are the menu items of the same name, and a tap reports
     * the item back under its own enum.
     */
    public void setCallback(ControlPopup.ControlListener listener) {
        // Names must match across the two enums: valueOf throws IllegalArgumentException for a
        // menu item that has no DeviceFunctionItem of the same name.
        this.callback = item -> listener.onControlClick(DeviceFunctionItem.valueOf(item.name()));
    }

    /**
     * Converts each function item, in order, to the menu item of the same name and hands the list
     * to setData. A name missing from DeviceMenuItem throws.
     */
    public void setFunctionItems(List<DeviceFunctionItem> items) {
        List<DeviceMenuItem> list = new ArrayList<>();
        for (DeviceFunctionItem item : items) {
            list.add(DeviceMenuItem.valueOf(item.name()));
        }
        setData(list);
    }

    @Override
    public VhMeterControl getVh(Activity act) {
        return new VhMeterControl(this, R.layout.ir_ammeter_control);
    }

    public void setDialog(DlgBase dialog) {
        this.dialog = dialog;
    }

    public class VhMeterControl extends VhBase<DeviceMenuItem> implements View.OnClickListener {
        /**
         * The adapter is cast once here, so onClick can call onItemSelected directly.
         */
        private ApMeterControl adapter;

        @BindView(R.id._tv_) TextView _tv_;
        @BindView(R.id._iv_) ImageView _iv_;

        public <Ap extends ApBase> VhMeterControl(Ap adapter, @LayoutRes int res) {
            super(adapter, res);
            this.adapter = (ApMeterControl)adapter;

            itemView.setOnClickListener(this);

            // Tints the icon with colorPrimary. From API 23 the color is resolved against the
            // context theme, and before that through the older getColor overload. Image tint lists
            // exist only from API 21, so older devices show the icon untinted.
            ColorStateList color_csl = ColorStateList.valueOf(Build.VERSION.SDK_INT >= Build.VERSION_CODES
                    .M ? itemView.getResources().getColor(R.color.colorPrimary, itemView.getContext().getTheme()) : itemView.getResources().getColor(R.color.colorPrimary));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                _iv_.setImageTintList(color_csl);
        }

        @Override
        public void bind(DeviceMenuItem dto, int pos) {
            super.bind(dto, pos);
            
            _iv_.setImageResource(dto.iconRes);
            _tv_.setText(dto.titleRes);
        }

        @Override
        public void onClick(View v) {
            adapter.onItemSelected(position, data);
        }
    }
}
