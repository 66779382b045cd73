/*
 * Lists RechargeRecordDTO entries in a RecyclerView through ApBase, adds a divider decoration
 * between rows, and creates a RechargeRecordViewHolder tied to this adapter for each item.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.http.dto.RechargeRecordDTO;
import com.cyrato.ammeter.ui.viewholder.RechargeRecordViewHolder;

import app.common.lib.base.decoration.DividerDecoration;

import java.util.Objects;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class RechargeRecordAdapter extends ApBase<RechargeRecordViewHolder, RechargeRecordDTO> {

    public RechargeRecordAdapter(Activity act, RecyclerView rv) {
        super(act, rv);
        // Runs after super so the inherited mAct is set; if it is null, requireNonNull throws
        // NullPointerException and construction fails.
        rv.addItemDecoration(new DividerDecoration(Objects.requireNonNull(mAct), 1));
    }

    @Override public RechargeRecordViewHolder getVh(Activity act) {
        return new RechargeRecordViewHolder(this);
    }
}
