/*
 * Horizontal breadcrumb bar. appendItem puts a placeholder home entry first when the bar is empty,
 * then adds the new layer and scrolls. Each row shows the home page label at position 0 and a
 * GroupAddressData title elsewhere. Clicks go to onItemClick, which does nothing here.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.GroupAddressData;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApLocationNav extends ApBase<ApLocationNav.VhLocationNav, Object> {

    // Leading entry that stands for the home page
    private final Object placeholder = new Object();

    public ApLocationNav(Activity act, RecyclerView rvc) {
        super(act, rvc);

        ((LinearLayoutManager) mLayoutMgr).setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    @Deprecated
    public void scrollToIndex(int index) {
        mLayoutMgr.scrollToPosition(index);
    }

    public void appendItem(Object layerData) {
        // The count is read before adding. For an empty bar the placeholder lands at 0, the layer
        // at 1, and the scroll goes to 0. With 2 items the layer lands at 2 and the scroll goes to
        // 2.
        int itemCount = getItemCount();
        if (0 == itemCount)
            addData(placeholder);

        addData(layerData);
        mLayoutMgr.scrollToPosition(itemCount);
    }

    @Override
    public VhLocationNav getVh(Activity act) {
        return new VhLocationNav(this);
    }

    public class VhLocationNav extends VhBase<Object> implements View.OnClickListener {

        public TextView locationTitle;

        @SuppressWarnings("unchecked")
        public <Ap extends ApBase> VhLocationNav(Ap oAp) {
            super(oAp, R.layout.ir_location_nav_bar);
            locationTitle = itemView.findViewById(R.id._tv_locationInfo);
            itemView.setOnClickListener(this);
        }

        @Override
        public void bind(Object data, int position) {
            super.bind(data, position);

            // Position 0 always shows the home page label and gets this fixed tag, whatever its
            // data.
            if (0 == position) {
                itemView.setTag("000000000000000000000000");
                locationTitle.setText(R.string.AM_homePage);
            } else {
                itemView.setTag(data);
                locationTitle.setText(GroupAddressData.getTitle(data));
            }
        }


        /**
         * Passes the bound data and position, which at position 0 is the placeholder object.
         */
        @Override
        public void onClick(View view) {
            ApLocationNav.this.onItemClick(this.data, position);
        }
    }

    public void onItemClick(Object data, int position) {
    }
}
