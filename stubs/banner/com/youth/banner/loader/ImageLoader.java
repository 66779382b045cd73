package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Stand-in of Youth Banner 1.x's com.youth.banner.loader.ImageLoader for this project (the
 * library is not served): the app's way of loading one banner item into the banner's ImageView.
 */
public abstract class ImageLoader {

    /** Loads the item (whatever the app gave to Banner.setImages/update) into imageView. */
    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view an item is shown in. */
    public ImageView createImageView(Context context) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return view;
    }
}
