/*
 * Lists national electricity warnings using the generic ir_table_base row. Each holder shows all
 * four row containers once, when it is created, and hides value slots 1 and 7. bind then fills the
 * six remaining slots with the owner name, charge mode, balance, amount, fines and address.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.NationalElecWarning;

import java.util.List;

import ammeter.enums.BillMode;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.helpers.TextViewHelper;

public class ApNationalElecWarning
        extends ApBase<ApNationalElecWarning.VhNationalElecWarning, NationalElecWarning> {
    public ApNationalElecWarning(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public VhNationalElecWarning getVh(Activity act) {
        return new VhNationalElecWarning(this, R.layout.ir_table_base);
    }

    public class VhNationalElecWarning extends VhBase<NationalElecWarning> {
        @BindView(R.id._l_row0) View _l_row0;
        @BindView(R.id._l_row1) View _l_row1;
        @BindView(R.id._l_row2) View _l_row2;
        @BindView(R.id._l_row3) View _l_row3;

        @BindViews({
                R.id._tv_val0, R.id._tv_val1, R.id._tv_val2, R.id._tv_val3,
                R.id._tv_val4, R.id._tv_val5, R.id._tv_val6, R.id._tv_val7})
        List<TextView> _tv_vals;

        public <Ap extends ApBase> VhNationalElecWarning(Ap adapter, @LayoutRes int res) {
            super(adapter, res);

            // Done once per holder at creation; recycled holders keep these visibilities because
            // bind never changes them.
            _l_row0.setVisibility(View.VISIBLE);
            _l_row1.setVisibility(View.VISIBLE);
            _l_row2.setVisibility(View.VISIBLE);
            _l_row3.setVisibility(View.VISIBLE);

            // bind writes nothing to slots 1 and 7, so they are taken out of the layout.
            _tv_vals.get(1).setVisibility(View.GONE);
            _tv_vals.get(7).setVisibility(View.GONE);
        }

        @Override
        public void bind(NationalElecWarning d, int pos) {
            super.bind(d, pos);

            TextViewHelper.setStyledText(_tv_vals.get(0), R.string.AM_billOwnerName_, d.owner_name);
            // charge_mode is a code that is mapped to a BillMode, and that mode's name resource is
            // shown.
            TextViewHelper.setStyledText(_tv_vals.get(2), R.string.AM_chargeMode_,
                    getString(BillMode.fromCode(d.charge_mode).nameRes));
            // Balance is shown with two decimals, so 12.5 prints as 12.50. String.format without a
            // locale uses the device default, which may change the decimal mark.
            TextViewHelper.setStyledText(_tv_vals.get(3), R.string.AM_remainMoney_,
                    String.format("%.2f", d.balance));
            TextViewHelper.setStyledText(_tv_vals.get(4), R.string.AM_billRechargeAmount_, d.amount);
            TextViewHelper.setStyledText(_tv_vals.get(5), R.string.AM_overdueFine_, d.bill_fines);
            TextViewHelper.setStyledText(_tv_vals.get(6), R.string.AM_billAddr_, d.addr);
        }
    }
}
