/*
 * Binds a house row from a HouseDTO into the inherited card views: its title, an online/total
 * device count and an icon.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.GroupAddressData;
import adapter.GroupTreeAdapter;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

public class HouseViewHolder extends BaseCardViewHolder<HouseDTO> {
    public HouseViewHolder(Ap2Base<Object> adapter) {
        super(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(HouseDTO item, int position) {
        // Unlike the building row, the item is used without a null check and no banner is loaded.
        super.bind(item, position);
        String name = item.getTitle();
        nameText.setText(name);
        countText.setText(mAct.getString(R.string.AM_device_)
                + item.getOnline()
                + "/" + item.getQuantity());
        iconImage.setImageResource(GroupAddressData.getIconRes(item));
    }
}
