/*
 * Shows the demand records of one meter for a date range picked on screen, built on the shared
 * date-range refresh screen. The device id comes from the "devid" extra set by startDemandRecord.
 */
package com.cyrato.ammeter.bizz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApAmmeterDemand;
import com.cyrato.ammeter.modle2.AmmeterDemand;

import api.AmmeterApi;

import app.ui.DateRangeRefreshActivity;

import java.util.List;

public class AAmmeterDemandRecord
extends DateRangeRefreshActivity<AmmeterDemand, ApAmmeterDemand.VhAmmeterDemand, ApAmmeterDemand> {

    private String deviceId;

    public static void startDemandRecord(Activity ctxt, String deviceId) {
        Intent it = new Intent(ctxt, AAmmeterDemandRecord.class);
        it.putExtra("devid", deviceId);
        ctxt.startActivity(it);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // Both defaults are assigned before super.onCreate, so anything the base setup reads
        // during that call sees these values instead of the base defaults.
        defaultDateMode = 96;
        defaultDatePattern = "yyyy-MM";
        super.onCreate(savedInstanceState);

        // Adjusts the picker's month range right after the base class has created it, before the
        // title and device id are set.
        dateRangeSelect.setMonthRange(-1);

        topBar.title(R.string.AM_ammeterDemandRecord);

        deviceId = getIntent().getStringExtra("devid");
    }

    @Override protected Observable<List<AmmeterDemand>> getApi(int pageIndex) {
        // The page index is not used. Each request covers the whole span between the picker's
        // current start and end text.
        return AmmeterApi.currentInstance().queryAmmeterDemand(deviceId, dateRangeSelect.getStartText(), dateRangeSelect.getEndText());
    }

    @Override protected ApAmmeterDemand createAdapter() {
        return new ApAmmeterDemand(this, _rv_);
    }

}
