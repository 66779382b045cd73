/*
 * Lists apportion entries, each holding a device id and a percentage, with a one-pixel-wide
 * divider decoration between rows. While binding, each row looks up its device in the local
 * database by that id. A tap opens a 0–100 picker that writes the chosen value into the bound
 * entry and refreshes only that row. A long press opens a one-item menu that removes the row from
 * the adapter.
 */
package com.cyrato.ammeter.ui.adpter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.VhDeviceMeterBase;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.http.dto.Apportion;

import app.common.util.view.decoration.DividerDecoration;
import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DItemBUConfirm;
import rose.android.jlib.widget.dialog.DMenuBU;

public class ApportionAdapter extends ApBase<ApportionAdapter.ApportionHolder, Apportion> {
    public ApportionAdapter(Activity activity, RecyclerView rv) {
        super(activity, rv);
        rv.addItemDecoration(new DividerDecoration(activity, 1));
    }

    @Override
    public ApportionHolder getVh(Activity act) {
        return new ApportionHolder(this);
    }

    public class ApportionHolder extends VhBase<Apportion> implements View.OnLongClickListener, View.OnClickListener {
        /**
         * Field initializers run after the super constructor call, so itemView is already
         * available when these lookups execute.
         */
        public ImageView stateIcon = itemView.findViewById(R.id._iv_deviceState);
        public TextView nameText = itemView.findViewById(R.id._tv_deviceName);
        public TextView addrText = itemView.findViewById(R.id._tv_deviceAddr);
        public TextView percentText = itemView.findViewById(R.id._tv_apportion);

        public <Ap extends ApBase> ApportionHolder(Ap adapter) {
            super(adapter, R.layout.ir_device_apportion_detail);
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void bind(Apportion m, int position) {
            super.bind(m, position);
            // The device is queried on every bind. When none is found, the row shows an exception
            // icon, the raw device id in a muted colour, and "--" as the address.
            Device dev = DATABASE.DeviceDA().queryByUuid(m.getDevid());
            if (dev != null) {
                VhDeviceMeterBase.bindNameAndIcon(nameText, stateIcon, dev);
                addrText.setText(dev.Addr);
            } else {
                stateIcon.setImageResource(R.drawable.i_exception);
                nameText.setTextColor(mAct.getResources().getColor(R.color.colorBlackLittle1));
                nameText.setText(m.getDevid());
                addrText.setText("--");
            }
            // A null percent is shown as 0. Otherwise the value goes through intValue, so any
            // fractional part is dropped.
            percentText.setText(String.valueOf(m.getPercent() == null ? 0 : m.getPercent().intValue()));
        }

        @Override
        public void onClick(View v) {
            // The picker offers whole numbers from 0 to 100, formatted with "%d". The chosen value
            // replaces the entry's percent in place, and only this position is rebound.
            DItemBUConfirm.obtain(mAct).title(R.string.AM_apportionWeightSelect).range(0, 100, "%d").callback((value, display) -> {
                data.setPercent(value);
                mAdapter.notifyItemChanged(position);
            }).show();
        }

        @Override
        public boolean onLongClick(View v) {
            // The menu has a single entry, so any selection removes the row at this holder's bound
            // position.
            DMenuBU.obtain(mAct).texts(getString(R.string.AM_delete)).callback((index, text) -> {
                mAdapter.remove(position);
            }).show();
            // Returning true consumes the long press, so the click listener does not also fire for
            // the same gesture.
            return true;
        }
    }
}
