/*
 * Shows system notifications as swipeable rows with a title and collapsible content. Each holder
 * sends clicks from the body, the read control and the detail icon to one onClick that branches on
 * view id. The read control sends a delete request for the notification through the hosting
 * TopBarActivity and removes the row when the result arrives. The detail icon expands or collapses
 * the content in place.
 */
package com.cyrato.ammeter.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.SysNoti;

import api.AmmeterApi;
import api.ApiResult;

import app.ui.TopBarActivity;

import rose.android.jlib.widget.adapterview.VhTouchSwipeBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApSysNoti extends ApBase<ApSysNoti.VhSysNoti, SysNoti> {

    public ApSysNoti(Activity activity, RecyclerView l_rv) {
        super(activity, l_rv);
    }

    @Override
    public VhSysNoti getVh(Activity activity) {
        return new VhSysNoti(this, R.layout.ir_sys_noti);
    }

    public class VhSysNoti extends VhTouchSwipeBase<SysNoti> implements View.OnClickListener {

        @BindView(R.id._cv_body) View _cv_body;
        @BindView(R.id._tv_title) TextView _tv_title;
        @BindView(R.id._tv_content) TextView _tv_content;
        @BindView(R.id._iv_detail) ImageView _iv_detail;
        @BindView(R.id._v_read) View _v_read;

        public <Ap extends ApBase> VhSysNoti(Ap adapter, int layoutId) {
            super(adapter, layoutId);

            // One listener serves all three views; onClick tells them apart by id.
            _cv_body.setOnClickListener(this);
            _v_read.setOnClickListener(this);
            _iv_detail.setOnClickListener(this);
        }

        @Override
        public void bind(SysNoti data, int position) {
            super.bind(data, position);

            // Makes the bound notification reachable from the row view through getTag.
            itemView.setTag(data);

            _tv_title.setText(data.Title);
            _tv_content.setText(data.Content);
        }

        @Override
        public void onClick(View v) {
            // The request uses the Uuid of the notification last bound to this holder.
            if (v.getId() == R.id._v_read) {
                ((TopBarActivity) mAct).API_REQUEST(AmmeterApi.currentInstance()
                        .deleteRecord(mAct, data.Uuid)
                        .map((r) -> onReadResult(r)));
            }

            else if (v.getId() == R.id._cv_body) {

            }

            else if (v.getId() == R.id._iv_detail) {
                // The icon's selected state records whether the content is expanded. A tap on a
                // selected icon collapses the content to one line with the arrow at 0 degrees;
                // otherwise it allows up to 127 lines and turns the arrow 180 degrees.
                boolean selected = v.isSelected();
                if (selected) {
                    _tv_content.setMaxLines(1);
                    _iv_detail.setRotation(0);
                } else {
                    _tv_content.setMaxLines(127);
                    _iv_detail.setRotation(180);
                }
                // The state is flipped after the change, so the next tap takes the other branch.
                v.setSelected(!selected);
            }
        }

        /**
         * Called once the delete request yields a result. It removes the row at the holder's
         * position field and marks the activity result OK.
         */
        private boolean onReadResult(ApiResult r) throws Throwable {
            mAdapter.remove(position);
            mAct.setResult(Activity.RESULT_OK);
            return true;
        }


    }
}
