/*
 * Device picker list with a check box per row, built on the selection state kept by ApSelectBase.
 * markSelected pre-marks the rows whose uuid matches a given list. Each bind reads the selection
 * back into the check box, and a tap on a row goes to the adapter's click handling.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.device.DeviceUtils;

import java.util.List;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApSelectBase;

public class ApDeviceChoose extends ApSelectBase<ApDeviceChoose.VhDeviceChoose, Device> {

    public ApDeviceChoose(Activity act, RecyclerView rvc) {
        super(act, rvc);
        // Adds a divider between rows; 1 is DividerItemDecoration.VERTICAL.
        rvc.addItemDecoration(new DividerItemDecoration(act, 1));
    }

    /**
     * Matches by uuid rather than by object, so separately loaded Device objects still match. It
     * takes rows × chosen comparisons. An empty list marks nothing but still refreshes, and a
     * duplicate in chosen calls putSelected again for the same row.
     */
    public void markSelected(List<Device> chosen) {

        for (int i = 0; i < getItemCount(); i++) {
            Device ele = getData(i);

            for (Device t : chosen) {
                if (TextUtils.equals(ele.getUuid(), t.getUuid())) {
                    putSelected(ele, i);
                }
            }
        }
        // A single full refresh after all marks, so the rebinding rows show the new check state.
        notifyDataSetChanged();

    }

    @Override
    public VhDeviceChoose getVh(Activity act) {
        return new VhDeviceChoose(this);
    }

    class VhDeviceChoose extends VhBase<Device> implements View.OnClickListener {

        ImageView stateIcon;
        TextView nameText;
        CheckBox checkBox;

        public <Ap extends ApBase> VhDeviceChoose(Ap oAp) {
            super(oAp, R.layout.ir_device_choose);
            itemView.setOnClickListener(this);

            stateIcon = itemView.findViewById(R.id._iv_deviceState);
            nameText = itemView.findViewById(R.id._tv_deviceName);
            checkBox = itemView.findViewById(R.id._cb_);
        }

        @Override
        public void bind(Device data, int position) {
            super.bind(data, position);

            // Tags the row view with its device.
            itemView.setTag(data);

            boolean selected = ((ApDeviceChoose) mAdapter).selected(data, position);
            checkBox.setChecked(selected);
            // Sets the selected state as well as checked, so any state-based drawable on the box
            // follows the selection.
            checkBox.setSelected(selected);

            int stateIconResId = DeviceUtils.getDeviceIcon(data);
            stateIcon.setImageResource(stateIconResId);
            nameText.setText(data.getTitle());

            // Despite its name, colorId holds a resolved color value, and every row uses the same
            // one.
            int colorId = mAct.getResources().getColor(R.color.colorBlackLittle1);

            nameText.setTextColor(colorId);
        }


        /**
         * A click anywhere on the row passes the bound device and its position to the adapter's
         * click handling.
         */
        @Override
        public void onClick(View view) {
            ((ApDeviceChoose) mAdapter).click(data, position);
        }

    }

}
