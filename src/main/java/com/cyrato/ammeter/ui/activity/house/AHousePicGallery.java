/*
 * Shows a house's pictures in a gallery opened at a given position. It uses the house passed in
 * the intent or, when that is absent, loads one by its hid. Each picture becomes an item with a
 * full URL under the account base URL plus a thumbnail path. Tapping a panorama picture opens the
 * panorama viewer, and the top-bar edit button closes the gallery with RESULT_OK.
 */
package com.cyrato.ammeter.ui.activity.house;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.APanorama;
import com.cyrato.ammeter.http.dto.HouseDTO;

import account.AccountInfo;

import api.AmmeterApi;

import app.request2.ThumbnailPath;
import app.util.ActivityNavigator;

import hx.image.gallery.AImgGallery;

import java.util.ArrayList;
import java.util.List;

public class AHousePicGallery extends AImgGallery {

	/**
	 * Reports RESULT_OK to the caller when the edit button is tapped, then closes.
	 */
	private void onEditClick(View v) {
		setResult(RESULT_OK);
		ActivityNavigator.finishActivity(this);
	}
	
	private void showPictures(HouseDTO h, int pos){
		List<ImageItem> images = new ArrayList<>();

		// A null or empty list still calls showImages, with no items.
		List<String> pics = h.getPics();
		if(pics != null && pics.size() > 0) {
			for(String pic : pics) {
				ThumbnailPath v = new ThumbnailPath(h.getUuid(), pic, false);
				images.add(new ImageItem(String.format("%1$s/%2$s", AccountInfo.getBaseUrl(), v.getPath()), v.getThumbnail()));
			}
		}

		showImages(images, pos);
	}
	
	@Override
	protected void onItemClick(AImgGallery.ImageItem item, int position) {
		String url = item.url;
		if (!TextUtils.isEmpty(url)) {
			String s = url.toLowerCase();
			// Matching ignores case; tapping any other picture does nothing here.
			if (s.contains("panorama")) {
				// The url is the picture's address on the server ("<base>/files/house/<hid>/<name>").
				APanorama.start(this, url);
			}
		}
	}

	public void loadHouse(String hid, int pos) {
		API_REQUEST(AmmeterApi.currentInstance().queryHouseById(this, hid)
		.filter((h)-> onHouseLoaded(pos, h)));
	}

	private boolean onHouseLoaded(int pos, HouseDTO h) throws Throwable {
		showPictures(h, pos);
		return true;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		int pos = getIntent().getIntExtra("position", 0);
		String hid = getIntent().getStringExtra("hid");
		
		HouseDTO house = (HouseDTO)getIntent().getSerializableExtra("house");
		
		if(house == null) {
			loadHouse(hid, pos);
		}
		else {
			showPictures(house, pos);
		}

		topBar.text(R.string.HX_edit, (v)->{ onEditClick(v); });
	}
	
}
