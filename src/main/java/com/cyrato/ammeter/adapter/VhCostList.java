/*
 * Renders one cost entry row with its type, account, date and amount. Each is a string-resource
 * prefix followed by the record's value, colored black. The color is read once per holder and
 * reused by every bind.
 */
package com.cyrato.ammeter.adapter;

import android.widget.TextView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.CostDto;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.helpers.TextViewHelper;

public class VhCostList extends VhBase<CostDto> {

    @BindView(R.id._tv_costType) TextView _tv_costType;
    @BindView(R.id._tv_costAccount) TextView _tv_costAccount;
    @BindView(R.id._tv_costDate) TextView _tv_costDate;
    @BindView(R.id._tv_costAmount) TextView _tv_costAmount;

    /**
     * Read when the holder is built, so binding recycled rows repeats no resource lookup.
     */
    private int textColor = mAct.getResources().getColor(R.color.colorBlack);

    public <Ap extends ApBase> VhCostList(Ap adapter) {
        super(adapter, R.layout.ir_cost_list);
    }

    @Override
    public void bind(CostDto data, int position) {
        super.bind(data, position);

        TextViewHelper.setStyledTextWithColor(_tv_costType,
                R.string.AM_costType_, data.Title, textColor);

        TextViewHelper.setStyledTextWithColor(_tv_costAccount,
                R.string.AM_costAccount_, data.Userid, textColor);

        TextViewHelper.setStyledTextWithColor(_tv_costDate,
                R.string.AM_costDate_, data.Date, textColor);

        // The amount goes through the yuan format string before it is styled; the other three
        // values are passed as they are.
        TextViewHelper.setStyledTextWithColor(_tv_costAmount,
                R.string.AM_costAmount_, mAct.getString(R.string.AM_unit_yuanF, data.Money), textColor);
    }
}
