/*
 * Lists TerminalInfo items in a RecyclerView, with ApBase holding the data and each row a
 * VhTerminalInfo built from the ir_terminal_info layout.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.TerminalInfo;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class TerminalInfoAdapter extends ApBase<VhTerminalInfo, TerminalInfo> {

    public TerminalInfoAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public VhTerminalInfo getVh(Activity activity) {
        return new VhTerminalInfo(this, R.layout.ir_terminal_info);
    }
}
