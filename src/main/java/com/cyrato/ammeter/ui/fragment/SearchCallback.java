package com.cyrato.ammeter.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.cyrato.ammeter.device.DeviceRepository;
import com.cyrato.ammeter.http.dto.HouseDTO;
import com.cyrato.ammeter.net.LoadingCallback;
import com.cyrato.ammeter.net.response.PlainResponse;

import e.a.a.a;

import f.a.h_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the search adapter with houses from the response data, followed by devices from the
 * response expand.
 */
class SearchCallback extends LoadingCallback<PlainResponse> {

	final FDeviceSearch search;

	SearchCallback(FDeviceSearch search, Activity activity) {
		super(activity);
		this.search = search;
	}

	@SuppressLint("CheckResult")
	@Override
	public void onSuccess(PlainResponse plainResponse) {
		super.onSuccess(plainResponse);

		// One untyped list collects both kinds of result, so houses always come before devices.
		List results = new ArrayList<>();

		search
				.API_REQUEST(h_2.b("__")
						.d(s -> {
							// houses found are parsed from the response data
							Object data = plainResponse.getData();
							// A missing data or expand part adds nothing, so the list may end up
							// empty.
							if (data != null) {
								List houses = a.a(data.toString(), HouseDTO.class);
								if (houses != null) {
									results.addAll(houses);
								}
							}
							return s;
						})
						.a(o -> {
							Object device = plainResponse.getExpand();
							if (device != null) {
								return DeviceRepository.getInstance().importFromJson(device.toString());
							} else {
								return h_2.b(new ArrayList());
							}
						})
						.d(devices -> {
							results.addAll(devices);
							search.searchAdapter.setData(results);
							search.searchAdapter.notifyDataSetChanged();
							return true;
						})
				);
	}
}
