/*
 * Host hooks for building items from urls and for deleting non-path items.
 */
package hx.image.gallery;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public interface ImageCallback
{
    AImgGallery.ImageItem createItem(String url);
    void onDelete(ApBase adapter, AImgGallery.ImageItem item, int pos);
}
