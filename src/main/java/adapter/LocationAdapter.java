/*
 * Draws a horizontal breadcrumb bar. The first row always reads as the home page, and each later
 * row shows its item's title. appendItem seeds an empty bar with a placeholder for the home slot
 * before adding the item, then scrolls. Clicks go to onItemClick, which does nothing here.
 */
package adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.GroupAddressData;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

/**
 * Location适配器
 */
public class LocationAdapter extends ApBase<LocationAdapter.LocationBarHolder, Object> {

    /**
     * Fills index 0 so the first real item lands at index 1; its value is never shown, because row
     * 0 is drawn as the home page.
     */
    private final Object placeholder = new Object();

    @Override
    public LocationBarHolder getVh(Activity act) {
        return new LocationBarHolder(this);
    }

    public LocationAdapter(Activity act, RecyclerView recy) {
        super(act, recy);
        ((LinearLayoutManager)mLayoutMgr).setOrientation(RecyclerView.HORIZONTAL);
    }

    public void appendItem(final Object data) {
        int size = this.getItemCount();
        if (size == 0) {
            addData(placeholder);
        }

        addData(data);
        // size is read before the adds, so for an empty bar this scrolls to the placeholder at 0,
        // and otherwise to the new item. For example, with 3 rows the new item lands at index 3
        // and the bar scrolls to 3.
        mLayoutMgr.scrollToPosition(size);
    }

    public void onItemClick(Object data, int pos) {

    }

    @Deprecated
    public void scrollTo(int index) {
        mLayoutMgr.scrollToPosition(index);
    }

    public class LocationBarHolder extends VhBase<Object> implements View.OnClickListener {

        public TextView locationText;

        public <Ap extends ApBase> LocationBarHolder(Ap ap) {
            super(ap, R.layout.ir_location_nav_bar);
            itemView.setOnClickListener(this);

            locationText = (TextView) itemView.findViewById(R.id._tv_locationInfo);
        }

        @Override
        public void bind(Object data, int pos) {
            super.bind(data, pos);

            if (pos == 0) {
                // Row 0 is tagged with the fixed root key and shows the home-page text, whatever
                // its data.
                itemView.setTag("000000000000000000000000");
                locationText.setText(R.string.AM_homePage);
            } else {
                itemView.setTag(data);
                locationText.setText(GroupAddressData.getTitle(data));
            }
        }

        @Override
        public void onClick(View v) {
            onItemClick(data, position);
        }
    }

}
