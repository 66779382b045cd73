/*
 * Shows one day's hourly readings for a device as a line chart. The day is parsed in newInstance
 * and shown as yyyy-MM-dd text in the time-select label, and loadRecords sends that label text,
 * not selectedDate, to the API. The fetched records pass through ReportFiller.mergeSameDate,
 * become a 25-point series in buildChartData, and go to the base class chart and record list in
 * that order. recordData and getHtmlDivType are called from the page's JavaScript.
 */
package com.cyrato.ammeter.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.chart.testchartjs.ChartData;
import com.cyrato.ammeter.chart.testchartjs.ChartPramWrapper;
import com.cyrato.ammeter.http.dto.AmmeterReportDTO;

import api.AmmeterApi;

import app.ammeter.util.ReportFiller;
import app.helpers.DisplayFormats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rose.android.jlib.widget.dialog.DDateTimeSelect;

import com.alibaba.fastjson.JSON;

public class FMeterHourData extends FMeterChartRecordBase {

    @BindView(R.id._tv_timeSelect) TextView _tv_timeSelect;

    private Date selectedDate;

    public static FMeterHourData newInstance(String deviceUuid, String date) {
        FMeterHourData ins = new FMeterHourData();
        ins.deviceUuid = deviceUuid;
        try {
            // If the text does not parse, the fragment falls back to the current time instead of
            // failing to build.
            ins.selectedDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            ins.selectedDate = new Date();
        }
        return ins;
    }

    @Override public int sGetLayout() { return R.layout.f_meter_hour_data; }

    @Override
    public void onViewCreated(View view,  Bundle saved) {
        super.onViewCreated(view, saved);
        initChartParam(getString(R.string.AM_hourMeterDataCollection));

        // selectedDate is still null when the fragment was created without newInstance, so the
        // label then shows today.
        if (selectedDate == null) selectedDate = new Date();

        // The label text set here is the date that the first loadRecords call queries.
        String todayDate = DateFormat.format("yyyy-MM-dd", selectedDate).toString();
        _tv_timeSelect.setText(todayDate);

        loadRecords();
    }

    /**
     * Opens a year-month-day picker preset from the label's text, and hands the chosen date to
     * onDateSelected, which reloads.
     */
    @OnClick(R.id._tv_timeSelect) public void _tv_timeSelect() {
        DDateTimeSelect.obtain(getActivity())
            .mode(DDateTimeSelect.MODE_YEAR_MONTH_DAY)
            .decoFormat("yyyy-MM-dd")
            .defDate((String) _tv_timeSelect.getText())
            .anchor(_tv_timeSelect)
            .callback(date -> onDateSelected(date))
            .show();
    }

    @OnClick(R.id._tv_query) public void _tv_query() { loadRecords(); }

    private void onDateSelected(Date date) {
        this.selectedDate = date;
        loadRecords();
    }

    private void loadRecords() {
        // The label text is the query key, so it must stay in yyyy-MM-dd form for both the request
        // and the hour matching in buildChartData.
        String date = (String) _tv_timeSelect.getText();
        if (date == null) {
            date = DateFormat.format("yyyy-MM-dd", Calendar.getInstance().getTime()).toString();
            _tv_timeSelect.setText(date);
        }

        // Rendering happens as a side effect inside the filter, and the filter passes each fetched
        // list on.
        API_REQUEST(
            AmmeterApi.currentInstance().queryAmmeterReports(getActivity(), deviceUuid, date)
                .filter(records -> onRecordsFetched(records))
        );
    }

    private boolean onRecordsFetched(List<AmmeterReportDTO> records) throws Throwable {
        loadRecords(records);
        return true;
    }

    public String getSelectedTime() {
        return _tv_timeSelect.getText().toString();
    }

    /**
     * The merged list, not the raw one, is given to both the chart and super.loadRecords, so both
     * show the same rows.
     */
    @Override protected void loadRecords(List<AmmeterReportDTO> records) {
        records = ReportFiller.mergeSameDate(records, false);
        ChartData dat = buildChartData(records);
        updateChart(dat);
        super.loadRecords(records);
    }

    @Override protected void updateChart(ChartData data) {
        // Five labels span the 25 points: hours 0 to 23 plus the trailing repeat of hour 0, which
        // gets the final "0".
        chartParam.xAxisLabels(ChartPramWrapper.xAxisLabels(new String[]{"0", "6", "12", "18", "0"}));
        super.updateChart(data);
    }

    /**
     * 将 24 小时的数据合并成 1 条线
     */
    private ChartData buildChartData(List<AmmeterReportDTO> hourRecords) {
        // The list is copied because matched records are removed below, and that must not change
        // the caller's list.
        hourRecords = new ArrayList<>(hourRecords);

        // Both extremes start at 0, so minValue never rises above 0 and maxValue never drops below
        // it.
        maxValue = minValue = 0;
        ChartData data = new ChartData();
        data.setColor("#1f7e92");
        List<Double> values = new ArrayList<>();

        // An empty result gives an empty series, without the trailing repeated point.
        if (hourRecords.size() == 0) {
            data.setValues(values);
            return data;
        }

        String date = _tv_timeSelect.getText().toString();
        for (int hour = 0; hour <= 23; hour++) {
            // The key is the label text, a space and the two-digit hour; for label text D and hour
            // 7 it is "D 07", and it must equal the record's getDate exactly.
            String xdate = String.format(Locale.getDefault(), "%1$s %2$02d", date, hour);
            boolean has  = false;
            for (AmmeterReportDTO hourRecord : hourRecords) {
                 if (TextUtils.equals(xdate, hourRecord.getDate())) {
                     Float val = hourRecord.allpower;
                     // A record with no allpower is charted as 0.
                     if (val == null) val = 0.0F;
                     if (maxValue < val) maxValue = val;
                     if (minValue > val) minValue = val;
                     values.add(DisplayFormats.toScale2(val).doubleValue());
                     // The loop breaks right after the removal, so the iterator is never advanced
                     // past a change; if two records share an hour, only the first is used.
                     hourRecords.remove(hourRecord);
                     has = true;
                     break;
                 }
            }

            // An hour with no record is charted as 0, so the series always has 24 hourly points.
            if (!has) values.add(0.0D); //没找到对应的数据
        }

        // The 25th point repeats hour 0 so the line ends at the closing "0" label.
        values.add(values.get(0)); //末尾重复第一个小时的值
        data.setValues(values);
        return data;
    }

    /**
     * Page layout type 8 in money mode, otherwise 5.
     */
    @JavascriptInterface @Override public int getHtmlDivType() { return showMoney ? 8 : 5; }

    /**
     * The JSON round trip gives copies, so editing their dates does not touch this.records.
     */
    @JavascriptInterface @Override public String recordData() {
        List<AmmeterReportDTO> records = JSON.parseArray(JSON.toJSONString(this.records), AmmeterReportDTO.class);
        for (AmmeterReportDTO record : records) {
            String date = record.getDate();
            // Keeps everything from the first space on, so "D 07" becomes " 07", with the leading
            // space.
            date = date.substring(date.indexOf(' '));
            record.setDate(date);
        }
        return JSON.toJSONString(records);
    }
}
