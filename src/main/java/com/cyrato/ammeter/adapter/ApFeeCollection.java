/*
 * Shows fee-collection records in a RecyclerView, one row per FeeCollectionDto. The holder
 * inflates ir_fee_collection. bind fills three labelled text views with the record's description,
 * date and amount, each given the adapter's black color.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.FeeCollectionDto;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.helpers.TextViewHelper;

public class ApFeeCollection extends ApBase<ApFeeCollection.VhFeeCollection, FeeCollectionDto> {
    /**
     * Field initializers run after the base constructor returns, so this read relies on that
     * constructor having already set mAct.
     */
    private int blackColor = mAct.getResources().getColor(R.color.colorBlack);
    private String[] weekNames = mAct.getResources().getStringArray(R.array.AM_week);

    public ApFeeCollection(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public VhFeeCollection getVh(Activity act) {
        return new VhFeeCollection(this);
    }

    public class VhFeeCollection extends VhBase<FeeCollectionDto> {
        @BindView(R.id._tv_desc) TextView _tv_desc;
        @BindView(R.id._tv_period) TextView _tv_period;
        @BindView(R.id._tv_amount) TextView _tv_amount;

        public <Ap extends ApBase> VhFeeCollection(Ap apBase) {
            super(apBase, R.layout.ir_fee_collection);
        }

        @Override
        public void bind(FeeCollectionDto dto, int pos) {
            super.bind(dto, pos);

            TextViewHelper.setStyledTextWithColor(_tv_desc, R.string.AM_feeCollectDesc_, dto.Description, blackColor);
            TextViewHelper.setStyledTextWithColor(_tv_period, R.string.AM_feeCollectCyclePeriod_, dto.Date, blackColor);
            // Amount is passed through String.valueOf so that all three labels hand text to the
            // helper.
            TextViewHelper.setStyledTextWithColor(_tv_amount, R.string.AM_feeCollectAmount_, String.valueOf(dto.Amount), blackColor);
        }
    }
}
