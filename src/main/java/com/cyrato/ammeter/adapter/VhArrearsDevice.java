/*
 * Renders one arrears device row: the tenant's name and phone, the remaining money, and the device
 * title with its address. Tapping the row opens that device's detail screen. bind builds the texts
 * from the record's getters with fixed colors, and onClick passes the device id and title on.
 */
package com.cyrato.ammeter.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.ArrearsDevice;
import com.cyrato.ammeter.ui.activity.report.ADataExportEntry;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.helpers.TextViewHelper;

public class VhArrearsDevice extends VhBase<ArrearsDevice> implements View.OnClickListener {

    @BindView(R.id._tv_tenant) TextView _tv_tenant;
    @BindView(R.id._tv_remainMoney) TextView _tv_remainMoney;
    @BindView(R.id._tv_deviceNameAddress) TextView _tv_deviceNameAddress;

    public <Ap extends ApBase> VhArrearsDevice(Ap adapter, int layoutId) {
        super(adapter, layoutId);

        // The whole row is the click target, set once per holder.
        itemView.setOnClickListener(this);
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void bind(ArrearsDevice data, int position) {
        super.bind(data, position);
        TextViewHelper.setStyledTextWithColor(_tv_tenant,
                mAct.getString(R.string.AM_tenant_),
                data.getName() + "(" + data.getPhone() + ")", "#567734");

        // Remaining money is surplus times price, cast to float and shown with two decimals in
        // red; a surplus of 3.5 at a price of 0.6 shows 2.10.
        TextViewHelper.setStyledTextWithColor(_tv_remainMoney,
                mAct.getString(R.string.AM_remain_money_),
                String.format("%1$1.2f", (float) (data.getSurplus() * data.getPrice())), "#FF0000");

        // The device line is the prefix followed by the title and address joined with a slash.
        _tv_deviceNameAddress.setText(String.format("%1$s%2$s",
                mAct.getString(R.string.AM_device_name_address_),
                String.format("%1$s/%2$s", data.getTitle(), data.getAddr())));
    }

    @Override
    public void onClick(View v) {
        ADataExportEntry.openDeviceDetail(mAct, data.getDevid(), data.getTitle());
    }
}
