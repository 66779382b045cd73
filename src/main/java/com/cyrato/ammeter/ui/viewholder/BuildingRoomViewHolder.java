/*
 * Card row for a building-to-room entry: it unwraps the HouseDTO held by the item and shows its
 * title, online and total device counts and a stretched banner picture. When the item carries no
 * HouseDTO, it falls back to dashes.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.modle2.Building2RoomDto;
import adapter.GroupTreeAdapter;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

public class BuildingRoomViewHolder extends BaseCardViewHolder<Building2RoomDto> {

    public BuildingRoomViewHolder(Ap2Base<Object> adapter) {
        super(adapter);

        // Resizes the icon to the house banner dimensions; the cast assumes the icon's parent is a
        // LinearLayout.
        LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams)iconImage.getLayoutParams();
        ps.width = mAct.getResources().getDimensionPixelSize(R.dimen.dimen_house1);
        ps.height = mAct.getResources().getDimensionPixelSize(R.dimen.dimen_house2);

        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    @Override
    public void bind(Building2RoomDto item, int position) {
        super.bind(item, position);

        HouseDTO dto = item.getData();
        if (dto != null) {
            nameText.setText(dto.getTitle());
            countText.setText(mAct.getString(R.string.AM_device_) + dto.getOnline() + "/" + dto.getQuantity());

            // Resetting to the default first keeps a recycled row from showing another house's
            // picture when loadBanner returns early.
            iconImage.setImageResource(R.drawable.banner_default);
            loadBanner(iconImage, dto);
        } else {
            nameText.setText("--");
            countText.setText("--");
        }
    }
}
