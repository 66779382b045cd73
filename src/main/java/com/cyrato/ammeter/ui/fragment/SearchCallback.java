/*
 * Runs after a successful search response and fills the search screen's adapter with houses parsed
 * from the response data, followed by devices imported from its expand field. The steps form one
 * Observable chain, seeded with a single placeholder item and handed to the search object's
 * API_REQUEST.
 */
package com.cyrato.ammeter.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.cyrato.ammeter.device.DeviceRepository;
import com.cyrato.ammeter.http.dto.HouseDTO;
import app.api2.LoadingCallback;
import com.cyrato.ammeter.http.response.PlainResponseC;

import com.alibaba.fastjson.JSON;

import io.reactivex.rxjava3.core.Observable;

import java.util.ArrayList;
import java.util.List;

class SearchCallback extends LoadingCallback<PlainResponseC> {

	final FDeviceSearch search;

	SearchCallback(FDeviceSearch search, Activity activity) {
		super(activity);
		this.search = search;
	}

	@SuppressLint("CheckResult")
	@Override
	public void onSuccess(PlainResponseC plainResponse) {
		super.onSuccess(plainResponse);

		// Raw list shared by every stage of the chain, so it ends up holding both HouseDTO entries
		// and device objects.
		List results = new ArrayList<>();

		search
				.API_REQUEST(Observable.just("__")
						.map(s -> {
							searchWithKeyword(plainResponse, results, s);
							return s;
						})
						.flatMap(o -> {
							Object device = plainResponse.getExpand();
							if (device != null) {
								return DeviceRepository.getInstance().importFromJson(device.toString());
							} else {
								// With no expand value, the chain goes on with an empty list and
								// only houses are shown.
								return Observable.just(new ArrayList());
							}
						})
						.map(devices -> {
							results.addAll(devices);
							search.adapter.setData(results);
							search.adapter.notifyDataSetChanged();
							return true;
						})
				);
	}

	/**
	 * Adds the houses found, parsed from the response data, to the results.
	 */
	static void searchWithKeyword(PlainResponseC plainResponse, List results, String s) {
		// houses found are parsed from the response data
		Object data = plainResponse.getData();
		// Null data or a null parse result leaves the results unchanged.
		if (data != null) {
			List houses = JSON.parseArray(data.toString(), HouseDTO.class);
			if (houses != null) {
				results.addAll(houses);
			}
		}
	}
}
