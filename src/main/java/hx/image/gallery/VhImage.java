/*
 * Binds one thumbnail row for ImageAdapter. Paths and other values are loaded differently. Tapping
 * the row opens AImgGallery at that position, and the delete icon removes or delegates the item.
 */
package hx.image.gallery;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;

import app.image.ImageLoaders;

import java.util.ArrayList;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;

public class VhImage extends VhBase<AImgGallery.ImageItem> implements View.OnClickListener
{
	@BindView(R.id._iv_img) ImageView _iv_img;
	@BindView(R.id._iv_del) ImageView _iv_del;

	public <Ap extends ApBase> VhImage(Ap ap) {
		super(ap, R.layout.ir_image);

		itemView.setOnClickListener(this);
	}

	/**
	 * Items that pass isImageUrl are removed locally. For other items, the host activity must
	 * implement ImageCallback, or the cast throws ClassCastException.
	 */
	@OnClick(R.id._iv_del) public void _iv_del() {
		if (ImageAdapter.isImageUrl(data.url))
			mAdapter.remove(position);
		else
			((ImageCallback) mAct).onDelete(mAdapter, data, position);
	}

	@Override public void bind(AImgGallery.ImageItem imgItem, int pos) {
		super.bind(imgItem, pos);
		if (ImageAdapter.isImageUrl(imgItem.url))
			ImageLoaders.loadPath(_iv_img, imgItem.url);
		else
			ImageLoaders.loadWithPlaceholder(_iv_img, imgItem.placeholder, imgItem.url, imgItem.thumbUrl);
		// The delete icon follows the adapter's add-button visibility, so hiding the add button
		// also hides deletion.
		_iv_del.setVisibility(((ImageAdapter) mAdapter).isAddVisible() ? View.VISIBLE : View.GONE);
	}

	/**
	 * The raw cast assumes getData returns an ArrayList, which start needs as a Serializable
	 * extra.
	 */
	@Override public void onClick(View view) {
		//noinspection unchecked
		AImgGallery.start(mAct, (ArrayList) ((ImageAdapter)mAdapter).getData(), position);
	}
}
