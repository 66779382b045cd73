/*
 * Shows the user's SMS recharge records as a refreshable list: the ABaseRefreshRv parent asks
 * getApi for each page number and feeds the results to the adapter from createAdapter, which draws
 * into the inherited _rv_ list.
 */
package com.cyrato.ammeter.bizz;

import android.os.Bundle;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApSmsRechargeRecord;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.SmsRechargeRecord;

import api.AmmeterApi;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ASmsRechargeRecord extends ABaseRefreshRv<SmsRechargeRecord, ApSmsRechargeRecord.VhLocal, ApSmsRechargeRecord> {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topBar.title(R.string.AM_rechargeRecord);

        // BOTH enables pull-down refresh and pull-up loading of further pages.
        _p2rl_.setMode(PtrFrameLayout.Mode.BOTH);
    }

    @Override
    protected Observable<List<SmsRechargeRecord>> getApi(int pageNo) {
        return AmmeterApi.currentInstance().querySmsRechargeRecords(pageNo);
    }

    @Override
    protected ApSmsRechargeRecord createAdapter() {
        return new ApSmsRechargeRecord(this, _rv_);
    }
}
