/*
 * Shows a device's daily readings for the last week, month or three months, picked with the tabs
 * in _l_timeCondition. timeType (0, 1 or 2) selects the date range, the x-axis labels and the slot
 * in recordCache, so going back to a tab redraws from the cache without a request. A network load
 * fetches the period, fills in missing days, caches and charts the result. For ammeters it then
 * fetches the device account once and reloads the page. The page's JavaScript reads recordData,
 * statisticData and getHtmlDivType.
 */
package com.cyrato.ammeter.ui.fragment;

import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.SparseArray;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.chart.testchartjs.ChartData;
import com.cyrato.ammeter.chart.testchartjs.ChartPramWrapper;
import com.cyrato.ammeter.http.dto.AmmeterReportDTO;
import com.cyrato.ammeter.http.dto.DeviceAccountDto;

import api.AmmeterApi;

import ammeter.enums.DeviceType;

import app.ammeter.util.ReportFiller;
import app.helpers.DisplayFormats;
import app.util.NetworkUtil2;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import rose.android.jlib.widget.TabSwitchHelper;

import com.alibaba.fastjson.JSON;

/**
 * 电表的记录 走势图
 */
public class FMeterRecord extends FMeterChartRecordBase {

    @BindView(R.id._l_timeCondition) public LinearLayout _l_timeCondition;

    /**
     * 0 is a week, 1 a month, 2 three months; any other value makes getDateRange return a range
     * that starts and ends now.
     */
    protected int timeType  = 0;

    /**
     * Keyed by timeType; it holds the list after the missing days have been filled in.
     */
    protected SparseArray<List<AmmeterReportDTO>> recordCache = new SparseArray<>(); //每次查询的结果, 总共 3 份
    private boolean isAmmeter = true;

    private DeviceAccountDto device;

    public static FMeterRecord newInstance(int deviceTypeId, String deviceUuid) {  //电表/水表
        FMeterRecord ins = new FMeterRecord();
        // Every device type other than the ammeter code is treated as a water meter.
        ins.isAmmeter = (deviceTypeId == DeviceType.AMMETER.code);
        ins.deviceUuid = deviceUuid;
        return ins;
    }

    @Override public int sGetLayout() { return R.layout.f_meter_data_record; }

    @Override
    public void onViewCreated(View view,  Bundle saved) {
        super.onViewCreated(view, saved);
        initChartParam(getString(isAmmeter ? R.string.AM_ammeter_meter_data_by_day : R.string.AM_water_meter_data_by_day));
        // The week tab is the default selection, which matches timeType's starting value of 0.
        new TabSwitchHelper().switchs(_l_timeCondition).defaultSelectIdx(R.id._tv_conditionWeek)
            .listener((viewId, idx, tv) -> onTimeConditionChanged(viewId, idx, tv))
            .handle();
    }

    private void onTimeConditionChanged(int viewId, int idx, TextView tv) {
        // A view id not listed here leaves timeType as it was.
        switch (viewId) {
            case R.id._tv_conditionWeek:     timeType = 0;    break; //一周
            case R.id._tv_conditionMonth:    timeType = 1;    break; //一月
            case R.id._tv_condition3month:   timeType = 2;    break; //三月
        }
        List<AmmeterReportDTO> cachedRecords = recordCache.get(timeType);
        if (cachedRecords == null) {
            loadRecords();  //如果没有缓存直接从网络获取
        } else {
            loadRecords(cachedRecords);
        }
    }

    @Override protected void updateChart(ChartData data) {
        Calendar now = Calendar.getInstance();
        String[] labels = null;
        switch (timeType) {
            case 0:  {
                labels = new String[7];
                // Filled from the end, so labels[6] is today and labels[0] is six days ago, which
                // matches the seven days in the week range.
                for (int i = 6; i >= 0; i--) {
                    labels[i] = DateFormat.format("MM-dd", now.getTime()).toString();
                    now.add(Calendar.DAY_OF_YEAR, -1);
                }
                break;
            }
            case 1: {
                labels = new String[3];
                labels[2] = DateFormat.format("MM-dd", now.getTime()).toString(); //today
                now.add(Calendar.DAY_OF_YEAR, -15);
                labels[1] = DateFormat.format("MM-dd", now.getTime()).toString(); //15天前
                // now has moved back 15 days, so it is reset and the month is taken back from
                // today.
                now = Calendar.getInstance();
                now.add(Calendar.MONTH, -1);
                labels[0] = DateFormat.format("MM-dd", now.getTime()).toString(); //1个月前
                break;
            }
            case 2: {
                labels = new String[4];
                labels[3] = DateFormat.format("MM-dd", now.getTime()).toString(); //today
                now.add(Calendar.MONTH, -1);
                labels[2] = DateFormat.format("MM-dd", now.getTime()).toString(); //1个月前
                now.add(Calendar.MONTH, -1);
                labels[1] = DateFormat.format("MM-dd", now.getTime()).toString(); //2个月前
                now.add(Calendar.MONTH, -1);
                labels[0] = DateFormat.format("MM-dd", now.getTime()).toString(); //3个月前
                break;
            }
        }
        chartParam.xAxisLabels(ChartPramWrapper.xAxisLabels(labels));

        super.updateChart(data);
    }

    /**
     * Walks startDate forward one day at a time up to endDate inclusive, adding one value per day,
     * and changes the caller's startDate as it goes; a week range gives 7 values.
     */
    private ChartData buildChartData(Calendar startDate, Calendar endDate, List<AmmeterReportDTO> dayRecords) {
        maxValue = minValue = 0;
        ChartData data = new ChartData();
        data.setColor("#1f7e92");
        List<Double> values = new ArrayList<>();

        if (dayRecords == null || dayRecords.size() == 0) {
            data.setValues(values);
            return data;
        }

        dayRecords = new ArrayList<>(dayRecords);
        // minValue starts from the first record instead of 0 so that it reflects the data, while
        // maxValue keeps its floor of 0.
        minValue = (float) (dayRecords.size() > 0 ? calcRecordValue(dayRecords.get(0)) : 0); //需要找的最小值

        while (endDate.after(startDate) || endDate.equals(startDate)) {
            String day = DateFormat.format("yyyy-MM-dd", startDate.getTime()).toString();
            boolean bbb = false; //是否找到了
            for (int i = 0; i < dayRecords.size(); i++) {
                bbb = day.equals(dayRecords.get(i).getDate());
                if (bbb) {
                    float val = calcRecordValue(dayRecords.get(i));
                    values.add(DisplayFormats.toScale2(val).doubleValue());
                    if (val > maxValue) maxValue = val;
                    if (val < minValue) minValue = val;
                    // The record is removed and the loop breaks at once, so the index shift does
                    // not matter; if two records share a day, only the first is used.
                    dayRecords.remove(i); //处理过的从 list 中删除
                    break;
                }
            }

            if (!bbb) values.add(0D); //没找到对应的天
            startDate.add(Calendar.DAY_OF_YEAR, 1); //开始日期递增
        }

        data.setValues(values);
        return data;
    }

    /**
     * Also points the base records field at the current tab's cached list, so it follows tab
     * switches.
     */
    @JavascriptInterface @Override public String recordData() { return JSON.toJSONString(records = recordCache.get(timeType)); }

    protected void loadRecords() {
        // With no network the call does nothing, and the chart keeps what it showed.
        if (!NetworkUtil2.isNetworkAvailable()) return;
        Calendar[] rn = getDateRange();

        String start = DateFormat.format("yyyy-MM-dd", rn[0].getTime()).toString();
        String end   = DateFormat.format("yyyy-MM-dd", rn[1].getTime()).toString();
        // If the tab changes before the response arrives, the response is neither cached nor
        // drawn, but the chain still reports whether the device account is needed.
        final int requestedType = timeType;

        API_REQUEST(
            AmmeterApi.currentInstance().queryAmmeterReportsByPeriod(getActivity(), deviceUuid, start, end)
                .map(records -> requestedType == timeType ? onRecordsFetched(records) : (Boolean) (isAmmeter && device == null))
                .flatMap(it -> fetchDevice(it))
        );
    }

    /**
     * Caching under timeType is correct only because onRecordsFetched runs just when the
     * response's type is still current.
     */
    @Override protected void loadRecords(List<AmmeterReportDTO> results) {
        Calendar[] rn = getDateRange();

        results = ReportFiller.fillMissingDays(rn[0], rn[1], results);

        recordCache.put(timeType, results);

        // Fresh Calendars are taken for buildChartData because it advances its start Calendar day
        // by day.
        rn = getDateRange();
        ChartData dat = buildChartData(rn[0], rn[1], results);
        updateChart(dat);

        super.loadRecords(results);
    }

    private Calendar[] getDateRange() {
        Calendar   end = Calendar.getInstance();
        Calendar start = (Calendar) end.clone();
        switch (timeType) {
            case 0:    start.add(Calendar.DAY_OF_YEAR, - 6);   break;
            case 1:    start.add(Calendar.MONTH,      - 1);    break;
            case 2:    start.add(Calendar.MONTH,      - 3);    break;
        }
        return new Calendar[] {start, end};
    }

    /**
     * Returns true while an ammeter still has no device account loaded, which tells fetchDevice to
     * request it.
     */
    private Boolean onRecordsFetched(List<AmmeterReportDTO> records) throws Throwable {
        loadRecords(records);
        return isAmmeter && device == null;
    }

    /**
     * true chains the device-account query; false is passed on unchanged through Observable.just
     * so the chain still emits a value.
     */
    private ObservableSource fetchDevice(Boolean onRecordsFetched) throws Throwable {
        if (onRecordsFetched) {
            return   AmmeterApi.currentInstance().queryDeviceAccount(null, deviceUuid)
                .filter(dat -> onDeviceLoaded(dat));
        } else {
            return Observable.just(onRecordsFetched);
        }
    }

    private boolean onDeviceLoaded(DeviceAccountDto dat) throws Throwable {
        device = dat;
        // The page is reloaded once device is set, since statisticData returns an empty string
        // until then.
        _wv_record.loadUrl("file:///android_asset/MeterData.html");
        return true;
    }

    /**
     * Empty for water meters, in money mode, or before the device account arrives.
     */
    @JavascriptInterface @Override public String  statisticData() { return isAmmeter && !showMoney && device != null ? JSON.toJSONString(device) : ""; }

    /**
     * Type 1 for ammeters, 7 for ammeters in money mode, 3 for water meters.
     */
    @JavascriptInterface @Override public int    getHtmlDivType() { return isAmmeter ? (showMoney ? 7 : 1) : 3; }
}
