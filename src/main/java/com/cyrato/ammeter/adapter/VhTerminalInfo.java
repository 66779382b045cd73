/*
 * Shows a terminal's MAC address in upper case, and its signal intensity both as a number and as
 * the level of the signal icon.
 */
package com.cyrato.ammeter.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.TerminalInfo;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.helpers.TextViewHelper;

public class VhTerminalInfo extends VhBase<TerminalInfo> {
    @BindView(R.id._tv_mac) TextView _tv_mac;
    @BindView(R.id._iv_signalIntensity) ImageView _iv_signalIntensity;
    @BindView(R.id._tv_signalIntensity) TextView _tv_signalIntensity;

    public <Ap extends ApBase> VhTerminalInfo(Ap ap, int defLayoutId) {
        super(ap, defLayoutId);
    }

    @Override public void bind(TerminalInfo data, int position) {
        super.bind(data, position);
        // The MAC must be non-null, since toUpperCase is called on it directly.
        TextViewHelper.setPrefixText(_tv_mac, R.string.AM_mac_, data.getMac().toUpperCase());
        // The same intensity value drives both the drawable level and the text below, so the two
        // always match.
        _iv_signalIntensity.setImageLevel(data.getSignalIntensity());
        _tv_signalIntensity.setText(String.valueOf(data.getSignalIntensity()));
    }
}
