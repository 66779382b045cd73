/*
 * Binds an area row in the group tree from a Location2AreaDto, writing its title, an online/total
 * device count and an icon into the inherited card views.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.modle2.GroupAddressData;
import com.cyrato.ammeter.modle2.Location2AreaDto;
import adapter.GroupTreeAdapter;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

public class GroupViewHolder extends BaseCardViewHolder<Location2AreaDto> {
    public GroupViewHolder(Ap2Base<Object> adapter) {
        super(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(Location2AreaDto item, int position) {
        super.bind(item, position);
        // Area rows always show the next arrow; this holder never hides it.
        nextImage.setVisibility(View.VISIBLE);
        nameText.setText(item.getTitle());
        countText.setText(mAct.getString(R.string.AM_device_)
                + item.getOnline()
                + "/" + item.getQuantity());
        iconImage.setImageResource(GroupAddressData.getIconRes(item));
    }


}
