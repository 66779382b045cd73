/*
 * Shows work items as title and message rows in a RecyclerView; a tap anywhere on a row passes
 * that row's item and 101 to AWorkListDealWith.start.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.WorkDTO;
import com.cyrato.ammeter.ui.activity.work.AWorkListDealWith;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApWorkList extends ApBase<ApWorkList.VhWorkList, WorkDTO> {

    public ApWorkList(Activity act, RecyclerView rv) {
        super(act, rv);
    }

    @Override
    public VhWorkList getVh(Activity act) {
        return new VhWorkList(this);
    }

    public class VhWorkList extends VhBase<WorkDTO>  implements View.OnClickListener {

        @BindView(R.id._tv_title) TextView _tv_title;
        @BindView(R.id._tv_content) TextView _tv_content;

        public <Ap extends ApBase> VhWorkList(Ap base) {
            super(base, R.layout.ir_work_list);
            // Listening on itemView makes the whole row, not only its text, start the tap
            // handling.
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(WorkDTO item, int position) {
            super.bind(item, position);

            // The item is also kept as the row view's tag, so code holding only the view can get
            // its WorkDTO back.
            itemView.setTag(item);
            _tv_title.setText(item.getTitle());
            _tv_content.setText(item.getMessage());
        }

        @Override
        public void onClick(View view) {
            AWorkListDealWith.start(mAct, data, 101);
        }
    }
}
