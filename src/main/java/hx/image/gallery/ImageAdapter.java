/*
 * Lists ImageItem thumbnails in a horizontal RecyclerView and lets the user add pictures through a
 * picker opened from a separate add button. Items come from plain urls (addUrls), from a caller's
 * ImageCallback (setUrls), or from picker results. getImageUrls reads back only the entries that
 * pass isImageUrl. The add button's visibility flag is also read by VhImage to show or hide each
 * delete icon.
 */
package hx.image.gallery;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrato.ammeter.R;

import java.util.ArrayList;
import java.util.List;

import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DImagePicker;

public class ImageAdapter extends ApBase<VhImage, AImgGallery.ImageItem>
{
	private ImageView addButton;
	private boolean showAddButton = true;

	public ImageAdapter(Activity act, RecyclerView rv, ImageView ivAdd) {
		super(act, rv);

		rv.setNestedScrollingEnabled(false);
		LinearLayoutManager llm = new LinearLayoutManager(mAct);
		llm.setOrientation(LinearLayoutManager.HORIZONTAL);
		rv.setLayoutManager(llm);

		ivAdd.setOnClickListener(this::pickImage);
		this.addButton = ivAdd;
	}

	/**
	 * Returns true for any non-empty value containing a period, such as "x/a.jpg" or "host.com".
	 * It returns false for null, "" or a value without a period. The comparison ignores case.
	 */
	public static boolean isImageUrl(String url) {
		String str = TextUtils.isEmpty(url) ? "" : url.toLowerCase();
		return !TextUtils.isEmpty(str) && (str.contains(".png") || str.contains(".jpg") || str.contains(".jpeg") || str.contains("."));
	}

	private void addImage(String url) {
		addData(new AImgGallery.ImageItem(url));
	}

	/**
	 * Multi-select picker. Each path it hands back through the camera callback is appended as a
	 * new item.
	 */
	private void pickImage(View view) {
		DImagePicker.obtain(mAct).multiSelect(true)
				.fileProvider(mAct.getString(R.string.AM_fileProviderPkg))
				.cameraCallback(this::addImage)
				.show();
	}

	public void addUrls(List<String> imgUrls) {
		List<AImgGallery.ImageItem> imageEntries = new ArrayList<>();
		for (String url : imgUrls)
			imageEntries.add(new AImgGallery.ImageItem(url));
		addData(imageEntries);
	}

	/**
	 * Entries that fail isImageUrl are skipped, so the result can be shorter than the adapter's
	 * data.
	 */
	public List<String> getImageUrls() {
		List<String> imgUrls = new ArrayList<>();
		for (AImgGallery.ImageItem entry : getData()) {
			if (!isImageUrl(entry.url))
				continue;
			imgUrls.add(entry.url);
		}
		return imgUrls;
	}

	/**
	 * A null list replaces the data with an empty list. Each url is turned into an item by the
	 * callback.
	 */
	public void setUrls(List<String> imgUrls, ImageCallback imgCallback) {
		List<AImgGallery.ImageItem> imageEntries = new ArrayList<>();
		if (null != imgUrls)
			for (String url : imgUrls)
				imageEntries.add(imgCallback.createItem(url));
		setData(imageEntries);
	}

	public void setAddVisible(boolean visible) {
		this.showAddButton = visible;
		addButton.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public boolean isAddVisible() {
		return showAddButton;
	}

	@Override public VhImage getVh(Activity activity) {
		return new VhImage(this);
	}
}
