/*
 * Shows national bills as table rows built on VhTableBase, with all four rows visible and seven of
 * the eight value cells filled with a label and a value; _tv_vals.get(7) is left as the layout has
 * it.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.NationalBill;

import ammeter.enums.BillMode;

import app.helpers.TextViewHelper;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class NationalBillAdapter extends ApBase<NationalBillAdapter.NationalBillVh, NationalBill> {

    public NationalBillAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public NationalBillVh getVh(Activity act) {
        return new NationalBillVh(this);
    }

    public class NationalBillVh extends VhTableBase<NationalBill> {

        public <Ap extends ApBase> NationalBillVh(Ap base) {
            super(base);
            // Nothing in bind changes visibility, so showing the rows here once per holder lasts
            // for every bill the holder later shows.
            _l_row0.setVisibility(View.VISIBLE);
            _l_row1.setVisibility(View.VISIBLE);
            _l_row2.setVisibility(View.VISIBLE);
            _l_row3.setVisibility(View.VISIBLE);
        }

        @Override
        public void bind(NationalBill item, int position) {
            super.bind(item, position);
            TextViewHelper.setStyledText(_tv_vals.get(0), R.string.AM_billNo_, item.Bill_key);
            TextViewHelper.setStyledText(_tv_vals.get(1), R.string.AM_billDate_, item.Bill_date);
            TextViewHelper.setStyledText(_tv_vals.get(2), R.string.AM_billOwnerName_, item.Owner_name);
            TextViewHelper.setStyledText(_tv_vals.get(3), R.string.AM_billAmount_, item.Amount);
            // The stored charge mode code goes through BillMode.fromCode to a name resource, which
            // getString turns into the shown text.
            TextViewHelper.setStyledText(_tv_vals.get(4), R.string.AM_chargeMode_, mAct.getString(BillMode.fromCode(item.Charge_mode).nameRes));
            // The balance is formatted by the AM_unit_yuanF string before it is styled.
            TextViewHelper.setStyledText(_tv_vals.get(5), R.string.AM_billBalance_, mAct.getString(R.string.AM_unit_yuanF, item.Balance));
            TextViewHelper.setStyledText(_tv_vals.get(6), R.string.AM_billAddr_, item.Addrzfb);
        }
    }

}
