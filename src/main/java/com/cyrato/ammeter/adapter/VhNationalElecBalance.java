/*
 * Fills one balance row with the pay worker, the payment type name and the remaining electricity
 * in the primary colour.
 */
package com.cyrato.ammeter.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.NationalElecBalance;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.helpers.TextViewHelper;

public class VhNationalElecBalance extends VhBase<NationalElecBalance> {
    @BindView(R.id._tv_paymentType) TextView _tv_paymentType;
    @BindView(R.id._tv_optWorker) TextView _tv_optWorker;
    @BindView(R.id._tv_remainElectric) TextView _tv_remainElectric;

    public <Ap extends ApBase> VhNationalElecBalance(Ap ap, int defLayoutId) {
        super(ap, defLayoutId);
    }

    @Override public void bind(NationalElecBalance data, int i) {
        super.bind(data, i);
        TextViewHelper.setPrefixText(_tv_optWorker, R.string.AM_pay_worker_, data.getPayWorker());
        String[] paymentTargetTypes = mAct.getResources().getStringArray(R.array.AM_paymentTargetType);
        // Paytype indexes the AM_paymentTargetType array. An index outside it, e.g. 5 in a
        // three-entry array or a negative value, throws and is caught here. The type text is then
        // left empty instead of failing the whole bind.
        try {
            TextViewHelper.setPrefixText(_tv_paymentType, R.string.AM_pay_type_, paymentTargetTypes[data.getPaytype()]);
        } catch (Exception e) {
            _tv_paymentType.setText(null);
        }
        // The balance goes through String.valueOf, so no rounding or number formatting is applied
        // here.
        TextViewHelper.setStyledTextWithColor(_tv_remainElectric, mAct.getString(R.string.AM_remainElec_),
                String.valueOf(data.getBalance()), mAct.getResources().getColor(R.color.colorPrimary));
    }
}
