/*
 * Shows ammeter demand readings in a RecyclerView, one row per AmmeterDemand record. The base
 * adapter gets a holder from getVh, and the holder inflates the ir_ammeter_demand row. bind then
 * writes the record's demand value and date into two labelled text views.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.AmmeterDemand;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

import app.helpers.TextViewHelper;

public class ApAmmeterDemand extends ApBase<ApAmmeterDemand.VhAmmeterDemand, AmmeterDemand> {
    public ApAmmeterDemand(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public VhAmmeterDemand getVh(Activity act) {
        return new VhAmmeterDemand(this);
    }

    public class VhAmmeterDemand extends VhBase<AmmeterDemand> {
        @BindView(R.id._tv_demand) TextView _tv_demand;
        @BindView(R.id._tv_time) TextView _tv_time;

        public <Ap extends ApBase> VhAmmeterDemand(Ap apBase) {
            super(apBase, R.layout.ir_ammeter_demand);
        }

        @Override
        public void bind(AmmeterDemand dto, int pos) {
            super.bind(dto, pos);

            // Demand is turned into text with String.valueOf and placed in a styled label built
            // from the AM_ammeterDemand_ format resource.
            TextViewHelper.setStyledText(_tv_demand, R.string.AM_ammeterDemand_, String.valueOf(dto.Demand));
            TextViewHelper.setStyledText(_tv_time, R.string.AM_ammeterDemandTime_, dto.Date);
        }
    }
}
