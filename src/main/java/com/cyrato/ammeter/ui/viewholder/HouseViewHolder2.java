/*
 * Card row for a single house: bind writes its title and its online and total device counts, then
 * shows its first picture through loadBanner over a default placeholder, stretched to the banner
 * size.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.annotation.SuppressLint;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import adapter.GroupTreeAdapter;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

public class HouseViewHolder2 extends BaseCardViewHolder<HouseDTO> {

    public HouseViewHolder2(Ap2Base<Object> adapter) {
        super(adapter);

        // Same banner sizing as the building-room row; the cast assumes the icon has a
        // LinearLayout parent.
        LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams)iconImage.getLayoutParams();
        ps.width = mAct.getResources().getDimensionPixelSize(R.dimen.dimen_house1);
        ps.height = mAct.getResources().getDimensionPixelSize(R.dimen.dimen_house2);

        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(HouseDTO dto, int position) {
        super.bind(dto, position);

        String name = dto.getTitle();
        nameText.setText(name);

        int countDevice = dto.getQuantity();
        int countOnline = dto.getOnline();
        // With online 3 and quantity 10, the text is the device label followed by 3/10.
        countText.setText(mAct.getString(R.string.AM_device_) + countOnline + "/" + countDevice);

        iconImage.setImageResource(R.drawable.banner_default);
        loadBanner(iconImage, dto);
    }
}
