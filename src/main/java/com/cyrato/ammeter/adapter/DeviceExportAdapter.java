/*
 * Shows devices in a RecyclerView list for data export. Each row carries an icon, a title span and
 * the address, and TTLOCK devices also get a battery line. The inner holder finds its views once
 * in its constructor and fills them on each bind. Tapping a row passes the row's uuid and title to
 * ADataExportEntry.openDeviceDetail.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.db2.entity.intf.External4TTLock;
import com.cyrato.ammeter.db2.entity.intf.IDeviceExternal;
import com.cyrato.ammeter.device.DeviceUtils;
import ammeter.enums.DeviceType;
import com.cyrato.ammeter.format.TextSpanKit;
import com.cyrato.ammeter.ui.activity.report.ADataExportEntry;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class DeviceExportAdapter extends ApBase<DeviceExportAdapter.DeviceViewHolder, Device> {

    public DeviceExportAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public DeviceViewHolder getVh(Activity activity) {
        return new DeviceViewHolder(this, R.layout.ir_export_device);
    }

    public class DeviceViewHolder extends VhBase<Device> implements View.OnClickListener {

        public TextView nameText;
        public TextView addrText;
        public TextView extraText;
        public ImageView iconImage;

        public <Ap extends ApBase> DeviceViewHolder(Ap ap, int itemLayoutId) {
            super(ap, itemLayoutId);
            nameText = itemView.findViewById(R.id._tv_deviceName);
            addrText = itemView.findViewById(R.id._tv_deviceAddr);
            iconImage = itemView.findViewById(R.id._iv_device);
            extraText = itemView.findViewById(R.id._tv_extraInfo);
            // The holder listens on the whole item view, so a tap anywhere on the row runs
            // onClick.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(Device itm, int position) {
            super.bind(itm, position);
            iconImage.setImageResource(DeviceUtils.getDeviceIcon(itm));
            nameText.setText(DeviceUtils.buildTitleSpan(itm, mAct));

            addrText.setText(itm.getAddr());

            // Only TTLOCK devices show extraText. Every other type sets it GONE, so a recycled row
            // does not keep the battery line of an earlier TTLOCK item.
            if (itm.DevType == DeviceType.TTLOCK.code) {
                // The value stays -1 when External is not an External4TTLock, null included since
                // instanceof is false for null, and the line then reads "-1%".
                int electric = -1;
                IDeviceExternal external = itm.External;
                if (external instanceof External4TTLock) {
                    electric = ((External4TTLock)external).electricQuantity;
                }

                int textColor = mAct.getResources().getColor(android.R.color.holo_red_light);
                // The label is the AM_batteryPower string followed by ": ", and %d%% turns 80 into
                // "80%". The value part is drawn in holo_red_light.
                TextSpanKit.setPrefixedText(
                        extraText, String.format("%s: ", getString(R.string.AM_batteryPower)), String.format("%d%%", electric), textColor
                );
                extraText.setVisibility(View.VISIBLE);
            } else {
                extraText.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            ADataExportEntry.openDeviceDetail(mAct, data.getUuid(), data.getTitle());
        }
    }
}
