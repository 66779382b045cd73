/*
 * Shows the room recharge records for the "uuid" extra in a list that only refreshes and never
 * loads more pages; the base class drives loading through createAdapter and getApi.
 */
package com.cyrato.ammeter.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.RechargeDetailRecord;

import app.ui.adapter.RoomRechargeRecordAdapter;
import app.ui.adapter.RoomRechargeRecordHolder;

import api.AmmeterApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ARoomRechargeRecord extends ABaseRefreshRv<RechargeDetailRecord, RoomRechargeRecordHolder, RoomRechargeRecordAdapter> {

    private String uuid;

    @Override
    protected RoomRechargeRecordAdapter createAdapter() {
        return new RoomRechargeRecordAdapter(this, _rv_);
    }

    @Override
    protected Observable<List<RechargeDetailRecord>> getApi(int page) {
        return AmmeterApi.currentInstance().queryRoomRecharges(uuid);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar.title(R.string.AM_rechargeDetail);
        _p2rl_.setMode(PtrFrameLayout.Mode.REFRESH);

        uuid = getIntent().getStringExtra("uuid");
    }

    public static void start(Activity context, String uuid) {
        Intent intent = new Intent(context, ARoomRechargeRecord.class);
        intent.putExtra("uuid", uuid);
        context.startActivity(intent);
    }
}
