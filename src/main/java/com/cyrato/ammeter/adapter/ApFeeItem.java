/*
 * Shows the fee items of one fee configuration and lets the user open or delete them. The caller
 * must pass the configuration through setConfig before rows are tapped. Opening an item starts
 * AFeeCollectItem with the configuration's Uuid, and deleting a saved item sends that Uuid with
 * the item's Uuid to the server. Each row describes the item's collection cycle, amount and on/off
 * state. A long press leads to a remove menu, then a confirm dialog, then deletion. getNewItems
 * picks out the items that have no Uuid yet.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.AFeeCollectItem;
import com.cyrato.ammeter.modle2.FeeConfigDto;
import com.cyrato.ammeter.modle2.FeeItemDto;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;

import java.util.ArrayList;
import java.util.List;

import ammeter.enums.FeeCollectCycle;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DMenuBU;
import rose.android.jlib.widget.dialog.DialogPool;

import app.helpers.TextViewHelper;

public class ApFeeItem extends ApBase<ApFeeItem.VhFeeItem, FeeItemDto> {
    /**
     * Null until setConfig runs; both onClick and the server delete read its Uuid.
     */
    private FeeConfigDto config;
    /**
     * Read during field initialization, after the base constructor has set mAct.
     */
    private int blackColor = mAct.getResources().getColor(R.color.colorBlack);
    private String[] weekNames = mAct.getResources().getStringArray(R.array.AM_week);

    public ApFeeItem(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    // Items without a Uuid have not been saved yet
    public List<FeeItemDto> getNewItems() {
        List<FeeItemDto> d_ = new ArrayList<>();

        for (FeeItemDto d : getData()) {
            // A null Uuid and an empty Uuid both count as unsaved, since TextUtils.isEmpty accepts
            // null.
            if (TextUtils.isEmpty(d.Uuid))
                d_.add(d);
        }

        return d_;
    }

    public void setConfig(FeeConfigDto config) {
        this.config = config;
    }

    @Override
    public VhFeeItem getVh(Activity act) {
        return new VhFeeItem(this);
    }

    public class VhFeeItem extends VhBase<FeeItemDto> implements View.OnClickListener,
            View.OnLongClickListener {
        @BindView(R.id._tv_desc) TextView _tv_desc;
        @BindView(R.id._tv_period) TextView _tv_period;
        @BindView(R.id._tv_amount) TextView _tv_amount;
        @BindView(R.id._tv_enable) TextView _tv_enable;

        public <Ap extends ApBase> VhFeeItem(Ap apBase) {
            super(apBase, R.layout.ir_fee_collect_item);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void bind(FeeItemDto dto, int pos) {
            super.bind(dto, pos);

            TextViewHelper.setStyledTextWithColor(_tv_desc, R.string.AM_feeCollectDesc_, dto.Description, blackColor);

            // The item's Cycle code maps to its enum. The enum's name resource is the period text
            // for cycles other than weekly and monthly; monthly instead inserts CyclePeriod into
            // the AM_feeCollectCyclePeriodF format.
            FeeCollectCycle cycle = FeeCollectCycle.fromCode(dto.Cycle);

            String week = getString(cycle.nameRes);
            // For WEEKLY, CyclePeriod is a numeric string inside the AM_week array; e.g. "2"
            // picks weekNames[2]. An item whose day was not picked ("") shows no day.
            if (cycle == FeeCollectCycle.WEEKLY)
                week = TextUtils.isEmpty(dto.CyclePeriod) ? "" : weekNames[Integer.parseInt(dto.CyclePeriod)];
            else if (cycle == FeeCollectCycle.MONTHLY)
                week = getString(R.string.AM_feeCollectCyclePeriodF, dto.CyclePeriod);

            TextViewHelper.setStyledTextWithColor(_tv_period, R.string.AM_feeCollectCyclePeriod_, week, blackColor);
            TextViewHelper.setStyledTextWithColor(_tv_amount, R.string.AM_feeCollectAmount_, String.valueOf(dto.CollectAmount), blackColor);
            TextViewHelper.setStyledTextWithColor(_tv_enable, R.string.AM_feeCollectEnableOrYet_,
                    getString(dto.Enable ? R.string.AM_turnOn : R.string.AM_turnOff), blackColor);
        }

        @Override
        public boolean onLongClick(View v) {
            // The menu has a single remove entry. Its callback receives the picked position and
            // text, which confirmDelete ignores before it opens the confirmation dialog.
            DMenuBU.obtain(mAct)
                    .texts(getString(R.string.AM_remove))
                    .colors(android.R.color.darker_gray, android.R.color.holo_red_light)
                    .callback((pos, s) -> confirmDelete(pos, s))
                    .show();

            // Returning true consumes the long press, so the row's click listener does not also
            // fire.
            return true;
        }

        private void confirmDelete(int pos, String s) {
            DialogPool.Confirm(mAct, R.string.AM_deleteFeeCollectItemConfirm, (dlg, which) -> deleteItem(dlg, which));
        }

        // Unsaved items are only removed locally; saved ones are deleted on the server first
        private void deleteItem(DialogInterface dlg, int which) {
            // Uses this holder's current data and position. A saved item is deleted through the
            // activity's API_REQUEST, which needs mAct to be a TopBarActivity for the cast.
            if (TextUtils.isEmpty(data.Uuid)) {
                mAdapter.remove(position);
                return;
            }

            ((TopBarActivity)mAct)
                    .API_REQUEST(AmmeterApi.currentInstance().deleteFeeItem(config.Uuid, data.Uuid).filter(result -> onDeleteResult(result)));
        }

        /**
         * Filter predicate on the delete request: for each result it removes the row at the
         * holder's position, and returning true keeps the result in the stream.
         */
        private boolean onDeleteResult(ApiResult r) throws Throwable {
            mAdapter.remove(position);

            return true;
        }

        @Override
        public void onClick(View v) {
            // Requires setConfig to have been called first, since config.Uuid is read here.
            AFeeCollectItem.start(mAct, config.Uuid, data);
        }
    }
}
