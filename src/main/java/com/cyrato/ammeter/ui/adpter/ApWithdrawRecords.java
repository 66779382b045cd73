/*
 * Lists withdrawal records (WithdrawDTO) with VhWithdrawRecords rows; it only supplies that
 * holder.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.http.dto.WithdrawDTO;
import com.cyrato.ammeter.ui.viewholder.VhWithdrawRecords;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApWithdrawRecords extends ApBase<VhWithdrawRecords, WithdrawDTO> {

    public ApWithdrawRecords(Activity act, RecyclerView rvc) {
        super(act, rvc);
    }

    @Override
    public VhWithdrawRecords getVh(Activity act) {
        return new VhWithdrawRecords(this);
    }

}
