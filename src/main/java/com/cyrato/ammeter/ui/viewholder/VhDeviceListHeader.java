/*
 * Shows a house's pictures as a banner at the top of the device list, or an empty-state image when
 * there are none. bind turns each picture path of the HouseDTO into a ThumbnailPath and keeps that
 * list in banners, which the banner's loader and click handler then use. A tap on the banner opens
 * the picture gallery at the tapped index. A tap on the empty image lets the house's owner add
 * pictures. Ownership is checked by comparing the house's user id with the current session user's.
 */
package com.cyrato.ammeter.ui.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.ui.activity.house.AHousePicGallery;
import com.cyrato.ammeter.ui.activity.house.AHousePicturesAlter;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import app.image.ImageLoaders;

import java.util.ArrayList;
import java.util.List;

import adapter.DeviceListAdapter;
import rose.android.jlib.widget.adapterview.recyclerview.Ap2Base;

import app.ammeter.util.UserSession;

import app.util.ActivityNavigator;

import rose.android.jlib.widget.adapterview.VhBase;

import app.request2.ThumbnailPath;

public class VhDeviceListHeader extends VhBase<HouseDTO> {

    @BindView(R.id._v_banner)
    Banner _v_banner;

    @BindView(R.id._iv_empty)
    ImageView _iv_empty;

    /**
     * Rebuilt on every bind; openPicGallery reads its size to wrap the clicked position.
     */
    private List<ThumbnailPath> banners;

    public VhDeviceListHeader(Ap2Base<Object> adapter) {
        super(adapter, R.layout.ir_device_list_header);

        // Indicator and style are set once, here, before any images; bind never changes them.
        _v_banner.setIndicatorGravity(7);
        _v_banner.setBannerStyle(1);
        // Every image handed to the banner must be a ThumbnailPath, since the loader casts it;
        // bind only ever supplies such items. The loader passes banner_default along with the full
        // path and the thumbnail.
        _v_banner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object pic, ImageView imageView) {
                ThumbnailPath thumb = (ThumbnailPath) pic;
                ImageLoaders.loadWithPlaceholder(imageView, R.drawable.banner_default, thumb.getPath(), thumb.getThumbnail());
            }
        });
        // Banner clicks arrive with a position, which openPicGallery wraps into range.
        _v_banner.setOnBannerListener(this::openPicGallery);
        // Starts with an empty list; the real images arrive through update in bind.
        _v_banner.setImages(new ArrayList<>());
    }

    /**
     * Opens the gallery for a result with request code 104. The modulo keeps the index inside the
     * list: with 3 pictures, position 4 gives 1. With no pictures, the "position" key is left out.
     * this.data is needed because a local named data shadows the field.
     */
    private void openPicGallery(int position) {
        Bundle data = new Bundle();

        if (banners != null && banners.size() > 0) {
            data.putInt("position", position % banners.size());
        }
        data.putString("hid", this.data.getUuid());
        data.putSerializable("house", this.data);
        ActivityNavigator.startActivityForResult(mAct, AHousePicGallery.class, data, 104);
    }

    /**
     * Only the owner gets the add-pictures screen (request 106, with addnew true); for anyone
     * else, or before any house is bound, a tap does nothing. In the condition, `data` is still
     * the field, because the Bundle declared next only shadows it after that point.
     */
    @OnClick(R.id._iv_empty)
    public void _iv_empty() {
        if (data != null && data.getUserId().equals(UserSession.getCurrentUser().getUserId())) {
            Bundle data = new Bundle();
            data.putSerializable("house", this.data);
            data.putBoolean("addnew", true);
            ActivityNavigator.startActivityForResult(mAct, AHousePicturesAlter.class, data, 106);
        }
    }

    /**
     * A null house clears the banner's images and returns early, leaving both views' visibility as
     * the previous bind set it.
     */
    @Override
    public void bind(HouseDTO position, int pos) {
        super.bind(position, pos);
        banners = new ArrayList<>();
        if (position == null) {
            _v_banner.update(banners);
            return;
        }
        List<String> dpics = position.getPics();
        if (dpics != null && dpics.size() > 0) {
            for (String mHouseStoreDto : dpics) {
                banners.add(new ThumbnailPath(position.getUuid(), mHouseStoreDto, true));
            }
        }
        // With no pictures, the banner is hidden without an update, so it keeps its old images
        // while hidden. The owner sees house_pic_empty, and everyone else sees the default empty
        // icon.
        if (banners.size() == 0) {
            _iv_empty.setVisibility(View.VISIBLE);
            _v_banner.setVisibility(View.GONE);
            if (position.getUserId().equals(UserSession.getCurrentUser().getUserId())) {
                _iv_empty.setImageResource(R.drawable.house_pic_empty);
            } else {
                _iv_empty.setImageResource(R.drawable.icon_empty_house_pic_defalut);
            }
        } else {
            _v_banner.setVisibility(View.VISIBLE);
            _iv_empty.setVisibility(View.GONE);
            _v_banner.update(banners);
        }
    }
}
