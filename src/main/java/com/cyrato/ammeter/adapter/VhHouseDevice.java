/*
 * Shows one selectable house device as a list row, and mirrors the row's selection flag in a radio
 * button. bind builds a title with a smaller, muted tag suffix and fills in the address and state
 * icon. Tapping the radio button asks the owning adapter to select this row, but only when the row
 * is not already selected.
 */
package com.cyrato.ammeter.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.modle2.HouseDeviceSelectable;

import app.ui.adapter.HouseDeviceAdapter;

import app.ammeter.util.MeterDeviceUtils;

import ammeter.enums.DeviceType;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class VhHouseDevice extends VhBase<HouseDeviceSelectable> {
    private HouseDeviceAdapter houseAdapter;

    @BindView(R.id._iv_deviceState) ImageView _iv_deviceState;
    @BindView(R.id._tv_houseDevice) TextView _tv_houseDevice;
    @BindView(R.id._tv_address) TextView _tv_address;
    @BindView(R.id._rb_select) RadioButton _rb_select;

    public VhHouseDevice(ApBase ap, int defLayoutId) {
        super(ap, defLayoutId);
        // The cast means this holder can only be created by a HouseDeviceAdapter; any other ApBase
        // throws ClassCastException here.
        houseAdapter = (HouseDeviceAdapter) ap;
    }

    @Override public void bind(HouseDeviceSelectable data, int i) {
        super.bind(data, i);
        Device device = data.data;
        String tag = "[" + MeterDeviceUtils.getPayModeText(mAct, device) + "]";
        // 虚拟表
        if (device.getVirtual() == DeviceType.VIRTUAL_DEVICE.code)
            tag = tag + " [虚拟]";
        SpannableStringBuilder ssd = new SpannableStringBuilder(device.getTitle() + tag);
        // The range starts at the total length minus the tag length, so only the tag is shrunk to
        // 80% and recoloured, not the title; e.g. title "A1" with tag "[P]" gives the range 2 to
        // 5.
        ssd.setSpan(new RelativeSizeSpan(0.8f), ssd.length() - tag.length(), ssd.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        ssd.setSpan(new ForegroundColorSpan(mAct.getResources().getColor(R.color.txt_content)),
                ssd.length() - tag.length(), ssd.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        _tv_houseDevice.setText(ssd);
        _tv_address.setText(device.getAddr());
        _iv_deviceState.setImageResource(MeterDeviceUtils.getDeviceIcon(device));
        _rb_select.setChecked(data.selected);
    }

    @OnClick(R.id._rb_select)
    public void _rb_select() {
        // A row that is already selected does nothing, so selection only moves between rows
        // through the adapter and is never cleared by tapping.
        if (!data.selected)
            houseAdapter.selectPosition(position);
    }
}
