/*
 * Shows house pictures as a four-column grid followed by one extra cell for adding a picture.
 * setData appends an empty ThumbnailPath to the caller's list, and the holder treats the last
 * position as that add cell. The add cell shows a camera icon, hides the delete icon and reports
 * taps as onAddClick. Other cells load their picture with a placeholder and report taps and
 * deletes by position through the listeners set with setListeners.
 */
package com.cyrato.ammeter.ui.adpter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;

import app.image.ImageLoaders;

import app.request2.ThumbnailPath;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class ApHousePicture extends ApBase<ApHousePicture.VhHousePicture, ThumbnailPath> {

    private OnDeleteListener deleteListener;
    private OnPictureClickListener pictureListener;

    public ApHousePicture(Activity activity, RecyclerView rv) {
        super(activity, rv);
        // This replaces any layout manager already set on rv.
        rv.setLayoutManager(new GridLayoutManager(mAct, 4));
    }

    public void setListeners(OnDeleteListener deleteListener, OnPictureClickListener listener) {
        this.deleteListener = deleteListener;
        this.pictureListener = listener;
    }

    @Override
    public void setData(List<ThumbnailPath> data) {
        // The list is copied before appending, so the caller's list does not gain the extra entry.
        // For three pictures the adapter holds four items, the last being the add cell.
        List<ThumbnailPath> newData = new ArrayList<>(data);
        // Trailing empty entry is the "add picture" cell
        newData.add(new ThumbnailPath());
        super.setData(newData);
    }

    @Override
    public VhHousePicture getVh(Activity activity) {
        return new VhHousePicture(this);
    }

    public class VhHousePicture extends VhBase<ThumbnailPath> implements View.OnClickListener {
        @BindView(R.id._iv_picture)
        ImageView _iv_picture;
        @BindView(R.id._iv_delete)
        ImageView _iv_delete;

        public <Ap extends ApBase> VhHousePicture(Ap adapter) {
            super(adapter, R.layout.ir_house_picture);
            itemView.setOnClickListener(this);
        }

        @OnClick(R.id._iv_delete)
        public void _iv_delete() {
            if (null != deleteListener) {
                // Only the position is reported; this holder does not change the adapter's data.
                deleteListener.onDelete(position);
            }
        }

        @Override
        public void bind(ThumbnailPath bean, int index) {
            super.bind(bean, index);

            // The index is compared with the current item count, which includes the appended add
            // cell. For 4 items, index 3 gets the camera icon and no delete button.
            if (index == getItemCount() - 1) {
                _iv_delete.setVisibility(View.GONE);
                _iv_picture.setImageResource(R.drawable.icon_house_pics_camera);
            } else {
                _iv_delete.setVisibility(View.VISIBLE);
                ImageLoaders.loadWithPlaceholder(_iv_picture, R.drawable.banner_default, bean.getPath(), bean.getThumbnail());
            }
        }

        @Override
        public void onClick(View v) {
            if (null != pictureListener) {
                if (position == getItemCount() - 1) {
                    pictureListener.onAddClick();
                } else {
                    pictureListener.onPictureClick(position);
                }
            }
        }
    }

    public interface OnDeleteListener {
        void onDelete(int index);
    }

    public interface OnPictureClickListener {
        void onPictureClick(int index);

        void onAddClick();
    }
}
