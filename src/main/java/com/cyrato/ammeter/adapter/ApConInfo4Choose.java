/*
 * Lists terminals for the user to pick from, on a selecting base adapter that the constructor
 * switches to mode 1. Each row shows the terminal's name above its id, using the customer code
 * when the name is empty. The selection mark shows when the adapter reports the item selected. A
 * tap on the row passes the item and its position to the adapter's click.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.db2.entity.Terminal;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApSelectBase;

public class ApConInfo4Choose extends ApSelectBase<ApConInfo4Choose.VhConInfo, Terminal> {
    public ApConInfo4Choose(Activity act, RecyclerView rv) {
        super(act, rv);
        selectMode(1);
    }

    @Override
    public VhConInfo getVh(Activity act) {
        return new VhConInfo(this);
    }

    public class VhConInfo extends VhBase<Terminal> implements View.OnClickListener {
        @BindView(R.id._tv_info) TextView _tv_info;
        @BindView(R.id._iv_select) ImageView _iv_select;

        public <Ap extends ApBase> VhConInfo(Ap apBase) {
            super(apBase, R.layout.ir_single_choose);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(Terminal dto, int pos) {
            super.bind(dto, pos);

            // Example: a terminal with an empty name, customer code C1 and id 7 shows "C1" on the
            // first line and "7" on the second.
            String name = dto.getName();
            if (TextUtils.isEmpty(name))
                name = dto.getCustCode();

            _tv_info.setText(String.format("%1$s\n%2$s", name, dto.getCid()));

            // The adapter is asked on every bind, so the mark follows its selection state whenever
            // rows are rebound.
            boolean b = ((ApConInfo4Choose)mAdapter).selected(dto, pos);
            _iv_select.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onClick(View v) {
            ((ApConInfo4Choose)mAdapter).click((Terminal)data, position);
        }
    }
}
