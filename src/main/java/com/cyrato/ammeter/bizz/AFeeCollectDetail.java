/*
 * Lists one device's fee collections page by page, using the device id passed in the start intent.
 */
package com.cyrato.ammeter.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import api.AmmeterApi;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApFeeCollection;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.FeeCollectionDto;

import java.util.List;

public class AFeeCollectDetail extends ABaseRefreshRv<FeeCollectionDto, ApFeeCollection.VhFeeCollection, ApFeeCollection> {

    private String devId;

    @Override
    protected ApFeeCollection createAdapter() {
        return new ApFeeCollection(this, _rv_);
    }

    @Override
    protected Observable<List<FeeCollectionDto>> getApi(int page) {
        // The API receives page + 1, so page 0 from the base list is requested as page 1.
        return AmmeterApi.currentInstance().queryFeeCollections(devId, page + 1);
    }

    public static void start(Activity activity, String dev) {
        Intent intent = new Intent(activity, AFeeCollectDetail.class);
        intent.putExtra("devid", dev);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topBar.title(R.string.AM_deviceFeeCollectDetail);

        // Read from the "devid" extra that start puts into the intent.
        devId = getIntent().getStringExtra("devid");
    }
}
