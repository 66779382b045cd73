/*
 * Card row shared by the list holders in this package: the constructor inflates ir_main_group,
 * caches its name, count, icon and next image views, and registers the holder for taps and long
 * presses on the whole row. Subclasses fill those views in bind, and house-type rows call
 * loadBanner to replace the icon with a picture. Both gestures are passed to the adapter only when
 * it is a GroupTreeAdapter.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrato.ammeter.ImageLoader2;
import com.cyrato.ammeter.R;
import ammeter.enums.RegionLevel;
import com.cyrato.ammeter.http.dto.HouseDTO;
import app.request2.ThumbnailPath;
import adapter.GroupTreeAdapter;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class BaseCardViewHolder<D> extends VhBase<D> implements View.OnClickListener, View.OnLongClickListener {
    public TextView nameText;
    public TextView countText;
    public ImageView iconImage;
    public ImageView nextImage;

    public<Ap extends ApBase> BaseCardViewHolder(Ap adapter) {
        super(adapter, R.layout.ir_main_group);

        nameText = (TextView)itemView.findViewById(R.id._tv_groupName);
        countText = (TextView)itemView.findViewById(R.id._tv_groupCount);
        iconImage = (ImageView)itemView.findViewById(R.id._iv_groupIcon);
        nextImage = (ImageView)itemView.findViewById(R.id._iv_iconNext);

        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
    }

    /**
     * Loads a house's first picture into the view, with banner_default as the placeholder. For a
     * null dto, any level other than HOUSE, or a missing or empty picture list, it returns without
     * touching the view.
     */
    protected void loadBanner(ImageView view, HouseDTO dto) {
        if (view == null) {
            return;
        }

        if (dto == null || dto.getLevel() != RegionLevel.HOUSE.code || dto.getPics() == null || dto.getPics().size() == 0) {
            return;
        }

        // Only element 0 of getPics() is used, so any later pictures never appear on the card.
        ThumbnailPath houseThumbnail = new ThumbnailPath(dto.getUuid(), dto.getPics().get(0));
        ImageLoader2.loadWithPlaceholder(view, R.drawable.banner_default, new String[]{houseThumbnail.getPath(), houseThumbnail.getThumbnail()});
    }

    @Override
    public void onClick(View v) {
        // Clicks reach only a GroupTreeAdapter. Under any other adapter they are ignored unless
        // a subclass overrides this.
        ApBase ap = mAdapter;
        if (ap instanceof GroupTreeAdapter) {
            ((GroupTreeAdapter) ap).onRowClick(data, position);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        ApBase ap = mAdapter;
        if (ap instanceof GroupTreeAdapter) {
            ((GroupTreeAdapter) ap).onRowLongClick(data, position);
        }
        // Returning true marks the long press as consumed, whichever adapter is attached.
        return true;
    }
}
