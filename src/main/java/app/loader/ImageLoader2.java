package app.loader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

/**
 * The image engine the image picker takes (picker.ImagePicker#imageEngine): it loads the picked
 * images and their thumbnails into the picker's grid and preview. app.image.ImageLoaders gives
 * the app's implementation.
 */
public interface ImageLoader2 {

    /** Loads a full image at resizeX x resizeY. */
    void loadImage(Context ctx, int resizeX, int resizeY, ImageView imageView, Uri imagePath);

    /** Same as loadImage, for an animated image. */
    void loadImageForPlaceholder(Context ctx, int resizeX, int resizeY, ImageView imageView, Uri imagePath);

    /** Loads a thumbnail of the given size, showing placeholder until it is ready. */
    void loadImageDrawable(Context ctx, int resize, Drawable placeholder, ImageView imageView, Uri imagePath);

    /** Same as loadImageDrawable, for an animated image. */
    void loadImageDrawablePlaceholder(Context ctx, int resize, Drawable placeholder, ImageView imageView, Uri imagePath);
}
