/*
 * Shows the detail messages of a work item, one text row per WorkDetailDTO, with no click
 * handling.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.WorkDetailDTO;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApWorkListDealWith extends ApBase<ApWorkListDealWith.VhWorkList, WorkDetailDTO> {

    public ApWorkListDealWith(Activity act, RecyclerView rv) {
        super(act, rv);
        // Fixed size lets RecyclerView skip re-measuring itself when items change, and turning off
        // nested scrolling leaves scrolling to an enclosing scrolling parent, so this list can sit
        // inside one.
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
    }

    @Override
    public VhWorkList getVh(Activity act) {
        return new VhWorkList(this);
    }

    public class VhWorkList extends VhBase<WorkDetailDTO>  {

        @BindView(R.id._tv_workListDealWithInfo) TextView _tv_workListDealWithInfo;

        public <Ap extends ApBase> VhWorkList(Ap base) {
            super(base, R.layout.ir_work_list_deal_with_info);
        }

        @Override
        public void bind(WorkDetailDTO item, int position) {
            super.bind(item, position);

            _tv_workListDealWithInfo.setText(item.getMessage());
        }
    }
}
