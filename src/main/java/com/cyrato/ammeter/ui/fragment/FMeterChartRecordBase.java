/*
 * Base fragment that draws a device's meter records as a chart in a WebView showing a bundled HTML
 * page. The page talks back through two JavaScript interfaces: this object as the host, and
 * chartParam for the chart settings. loadRecords sets the records and then reloads the page; the
 * page can ask for the language, log lines, and report clicks that open a record's detail or
 * export screen. updateChart turns minValue and maxValue into a Y axis range and step on
 * chartParam, and calcRecordValue picks energy or money per record, depending on the device type
 * found in onViewCreated.
 */
package com.cyrato.ammeter.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.chart.testchartjs.ChartData;
import com.cyrato.ammeter.chart.testchartjs.ChartParameter;
import com.cyrato.ammeter.chart.testchartjs.ChartPramWrapper;
import com.cyrato.ammeter.db2.DATABASE;
import com.cyrato.ammeter.db2.entity.Device;
import com.cyrato.ammeter.http.dto.AmmeterReportDTO;
import com.cyrato.ammeter.ui._interface_.IDeviceMeterWebViewJSBridge;
import com.cyrato.ammeter.ui.activity.device.AMeterDetail;
import com.cyrato.ammeter.ui.activity.device.AMeterRecordExport;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import app.ammeter.util.MeterDeviceUtils;
import app.helpers.DisplayFormats;

import rose.android.jlib.components.FBase;
import rose.android.jlib.kit.log.Log4Android;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 管理电表实时记录信息
 *
 */
abstract public class FMeterChartRecordBase extends FBase implements IDeviceMeterWebViewJSBridge {
	@BindView(R.id._wv_record)
	public WebView _wv_record;


	protected String deviceUuid;

	/**
	 * Never null after loadRecords, which replaces a null list with an empty one.
	 */
	protected List<AmmeterReportDTO> records = new ArrayList<>();
	protected ChartParameter chartParam = new ChartParameter();

	/**
	 * Y bounds read by updateChart to choose the axis range.
	 */
	protected double maxValue = 0;
	protected double minValue = 0;
	/**
	 * Set in onViewCreated from the device stored under deviceUuid; when true, calcRecordValue
	 * returns money instead of energy.
	 */
	protected boolean showMoney = false;



	@JavascriptInterface
	@Override
	public String getLang() {
		// Language code of the default locale, for example "en", which the page reads.
		return Locale.getDefault().getLanguage();
	}

	@JavascriptInterface
	@Override
	public String statisticData() {
		return "";
	}

	@JavascriptInterface
	@Override
	public String recordData() {
		return null;
	}

	@JavascriptInterface
	@Override
	public void click(String data) {
		// The page sends JSON carrying a uuid and an optType. The first record with that uuid is
		// used, and nothing happens if none matches.
		final JSONObject json = JSON.parseObject(data);
		final String uuid = json.getString("uuid");
		final int type = json.getIntValue("optType");

		if (records == null) {
			Log4Android.w(this, "Android native data is empty.");
			return;
		}

		for (AmmeterReportDTO record : records) {
			if (!TextUtils.equals(record.getUuid(), uuid)) continue;
			// optType 2 opens the record's detail; any other value opens the export screen with
			// hour data for the record's date.
			if (type == 2) {
				AMeterDetail.start(getActivity(), record);
			} else {
				AMeterRecordExport.startWithHourData(getActivity(), deviceUuid, record.getDate());
			}
			break; // 这里直接处理数据，所以只要找到了那么久不用在循环了。
		}
	}
	@Override
	public List<AmmeterReportDTO> getRecordData() {
		return records;
	}

	@JavascriptInterface
	@Override
	public void log(String line) {
		Log4Android.i(this, line);
	}



	protected Float calcRecordValue(AmmeterReportDTO record) {
		// Money is the sum of each band's price times its usage (Pricetip by tip, Pricepeak by
		// peak, Price by usually, Pricevalley by valley). It is computed once and cached in
		// Allmoney, so later calls reuse it; energy falls back to 0 when allpower is null.
		if (showMoney) {
			if (record.Allmoney == null)
				record.Allmoney = DisplayFormats.multiply(record.Pricetip, record.tip)
				+ DisplayFormats.multiply(record.Pricepeak, record.peak)
				+ DisplayFormats.multiply(record.Price, record.usually)
				+ DisplayFormats.multiply(record.Pricevalley, record.valley);
			return record.Allmoney;
		} else {
			return record.allpower == null ? 0F : record.allpower;
		}
	}



	/**
	 * Fixed 980 by 480 canvas; the start and end scale stay 0 until updateChart sets a range.
	 */
	protected void initChartParam(String title) {
		chartParam.setTitle(title);
		chartParam.setWidth(980);
		chartParam.setHeight(480);
		chartParam.setStartScale(0);
		chartParam.setEndScale(0);
		chartParam.setScaleSpace(CHART_Y_AXIS_SCALE[0]);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		_wv_record.clearCache(true);
		_wv_record.clearHistory();
		_wv_record.clearFormData();
		_wv_record.destroy();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		setupWebView();

		// deviceUuid must be set before the view is created, because the device type is read from
		// it here.
		Device device = DATABASE.DeviceDA().queryByUuid(deviceUuid);
		showMoney = MeterDeviceUtils.isQcIcMeter(device);
	}

	@SuppressLint("JavascriptInterface")
	protected void setupWebView() {
		_wv_record.setHorizontalScrollBarEnabled(true);
		_wv_record.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_INSET);
		WebSettings settings = _wv_record.getSettings();
		settings.setDefaultTextEncodingName("UTF-8");//设置编码格
		settings.setJavaScriptEnabled(true);//支持js
		settings.setSupportZoom(true);//支持页面缩放
		settings.setUseWideViewPort(true);//下面两个方法，支持html的viewport属性，让页面和手机屏幕密度相适应
		settings.setLoadWithOverviewMode(true);
		settings.setTextSize(WebSettings.TextSize.LARGER);//设置字的大小
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
		settings.setBuiltInZoomControls(true);//是否支持放大缩小控制

		// Both objects must be registered before loadRecords loads the page, because the WebView
		// exposes injected objects only to pages loaded afterwards.
		_wv_record.addJavascriptInterface(this, "__JsInterface_Host");
		_wv_record.addJavascriptInterface(chartParam, "__JsInterface_ChartParam");
		_wv_record.requestFocus();
	}

	/**
	 * Walks CHART_Y_AXIS_SCALE in order and takes the first step s for which five steps above
	 * minValue exceed maxValue. Steps below 1 give a range of plus and minus 2.5s around zero;
	 * other steps widen the bounds by about one step. Example with a step of 10, min 3 and max 42:
	 * 53 > 42, so start = (3/10 - 1)*10 = -7 and end = (42/10 + 1)*10 = 52. If no step fits, the
	 * first step is used with the raw bounds.
	 */
	protected void updateChart(ChartData volChartData) {
		// Y轴从图表的比例刻度来看，无论刻度跨度选择多少，它都是均分的，显然，它不能小与
		// 最值的区间，我们可以用这个算法来设计Y轴的图表刻度。
		double startScale = minValue;
		double endScale = maxValue;
		double scale = CHART_Y_AXIS_SCALE[0]; // 默认刻度
		for (double s : CHART_Y_AXIS_SCALE) {
			double d = s * 5;
			if (!(d + startScale > endScale)) continue; // 保证刻度与刻度之间的空间

			if (s < 1) startScale = 0 - (endScale = s * 2.5);
			else {
				startScale = ((int) startScale / s - 1) * s;
				endScale = ((int) endScale / s + 1) * s;
			}

			scale = s;

			break;
		}
		chartParam.setStartScale(startScale);
		chartParam.setEndScale(endScale);
		chartParam.setScaleSpace(scale);

		// Only the one data set passed in is charted.
		Vector<ChartData> cyDatas = new Vector<>();
		cyDatas.add(volChartData);

		chartParam.datas(ChartPramWrapper.datas(cyDatas));
	}

	protected void loadRecords(List<AmmeterReportDTO> data) {
		// A null list becomes an empty one, and then the page is reloaded from the assets.
		records = data == null ? new ArrayList<>() : data;
		_wv_record.loadUrl("file:///android_asset/MeterData.html");
	}

}
