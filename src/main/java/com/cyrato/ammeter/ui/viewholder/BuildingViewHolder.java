/*
 * Binds a building row in the group tree: it takes the HouseDTO wrapped in a Building2RoomDto and
 * fills the inherited card views with its title, an online/total device count, an icon and a
 * banner, and falls back to "--" placeholders when no house is attached.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.Building2RoomDto;
import com.cyrato.ammeter.modle2.GroupAddressData;
import adapter.GroupTreeAdapter;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

public class BuildingViewHolder extends BaseCardViewHolder<Building2RoomDto> {
    public BuildingViewHolder(Ap2Base<Object> adapter) {
        super(adapter);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(Building2RoomDto item, int position) {
        super.bind(item, position);
        HouseDTO houseDTO = item.getData();
        if (houseDTO != null) {
            String name = houseDTO.getTitle();
            nameText.setText(name);
            // The label is followed by online/total, so 3 online of 5 gives the label then "3/5".
            countText.setText(mAct.getString(R.string.AM_device_)
                    + houseDTO.getOnline()
                    + "/" + houseDTO.getQuantity());
            iconImage.setImageResource(GroupAddressData.getIconRes(houseDTO));
            loadBanner(iconImage, houseDTO);
        } else {
            nameText.setText("--");
            countText.setText("--");
        }

    }
}
