/*
 * Shows daily readings over a range the user picks in LhDateRangeSelect. Each query runs when the
 * view is created and whenever the selector's query() fires. It saves the requested start and end
 * as Calendars and increments requestSeq. Only the response to the latest request is gap-filled
 * over its saved range and passed to the base class. showPeriod and showMoney choose the page
 * layout type.
 */
package com.cyrato.ammeter.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.LhDateRangeSelect;
import com.cyrato.ammeter.http.dto.AmmeterReportDTO;

import api.AmmeterApi;

import app.ammeter.util.ReportFiller;
import app.util.NetworkUtil2;

import java.util.Calendar;
import java.util.List;

import com.alibaba.fastjson.JSON;

/**
 * 电表的记录 走势图
 */
public class FMeterRecord2 extends FMeterChartRecordBase {

    @BindView(R.id._wv_record)   WebView _wv_record;

    private LhDateRangeSelect dateRangeSelect;

    private boolean showPeriod;

    // Range and sequence number of the latest report request.
    private Calendar requestStart;
    private Calendar requestEnd;
    private int requestSeq;

    public static FMeterRecord2 newInstance(String deviceUuid, boolean showPeriod) {
        FMeterRecord2 ins = new FMeterRecord2();
        ins.deviceUuid = deviceUuid;
        ins.showPeriod = showPeriod;
        return ins;
    }

    @Override public int  sGetLayout() { return R.layout.f_meter_data_record2; }

    @Override
    public void onViewCreated(View view,  Bundle saved) {
        super.onViewCreated(view, saved);
        dateRangeSelect = new LhDateRangeSelect(getActivity()) {
            @Override public void query() { loadRecords(); }
        };
        loadRecords();
    }

    private boolean onRecordsFetched(List<AmmeterReportDTO> results) throws Throwable {
        // Cloned so fillMissingDays works on copies, and a newer request that replaces the fields
        // cannot change them.
        Calendar start = (Calendar) requestStart.clone();

        Calendar end = (Calendar) requestEnd.clone();

        // Gaps are filled over the start and end that were requested.
        results = ReportFiller.fillMissingDays(start, end, results);
        loadRecords(results);
        return true;
    }

    private void loadRecords() {
        if (!NetworkUtil2.isNetworkAvailable()) return;
        String start = dateRangeSelect.getStartText();
        String end   = dateRangeSelect.getEndText();
        requestStart = Calendar.getInstance();
        requestStart.setTime(dateRangeSelect.getStartDate());
        requestEnd = Calendar.getInstance();
        requestEnd.setTime(dateRangeSelect.getEndDate());
        // After two quick queries get seq 1 and 2, a late response to 1 fails seq == requestSeq,
        // and the && stops it before onRecordsFetched, so it is never drawn.
        final int seq = ++requestSeq;

        API_REQUEST(
            AmmeterApi.currentInstance().queryAmmeterReportsByPeriod(getActivity(), deviceUuid, start, end)
                .filter(records -> seq == requestSeq && onRecordsFetched(records))
        );
    }

    @JavascriptInterface @Override public               String recordData() { return JSON.toJSONString(records); }
    @JavascriptInterface @Override public                 int getHtmlDivType() {
        // Type 2, or 6 in money mode, when showPeriod is set; otherwise 4.
        return showPeriod ? (showMoney ? 6 : 2) : 4;
    }
}
