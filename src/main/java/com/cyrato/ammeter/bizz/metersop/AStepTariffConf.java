/*
 * Shows a device's step-tariff settings: the template bound to it and its annual cumulative energy
 * start value. Loading chains two requests: first the device's configuration, then, if that names
 * a template, the template's detail. Each step writes its part into the text views before the
 * refresh indicator is cleared. The cached configuration decides whether the operation button
 * binds a template, by opening the template list in pick mode, or unbinds one after confirmation.
 * A RESULT_OK from a child screen triggers a reload. The device id comes from the "devid" extra,
 * and the screen closes at once without it.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.base.ABaseRefresh;
import com.cyrato.ammeter.modle2.DeviceStepTariff;

import api.AmmeterApi;
import api.ApiResult;

import rose.android.jlib.widget.dialog.DInput;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("DefaultLocale")
public class AStepTariffConf extends ABaseRefresh {

	@BindView(R.id._tv_stepTariff)
	TextView _tv_stepTariff;

	@BindView(R.id._tv_stepTariffOp)
	TextView _tv_stepTariffOp;

	@BindView(R.id._tv_annualCumulativeElec)
	TextView _tv_annualCumulativeElec;

	@BindView(R.id._tv_annualCumulativeElecSet)
	TextView _tv_annualCumulativeElecSet;

	private String devId;

	/**
	 * Last loaded configuration. It is null before the first load, after an unbind, or when the
	 * server returns none, and in each of these cases the operation button acts as bind.
	 */
	private DeviceStepTariff.Conf stepTariffConf = null;

	@Override
	protected void loadData() {
		// The order matters: loadConf must run first because it stores stepTariffConf and chooses
		// the second request, and onSaveDone ends the refresh only after loadTemplate has filled
		// the template views.
		API_REQUEST(AmmeterApi.currentInstance().queryStepTariffConf(devId).flatMap(this::loadConf)
				.map(this::loadTemplate).filter(this::onSaveDone));
	}

	@OnClick({ R.id._tv_annualCumulativeElecSet })
	public void _tv_annualCumulativeElecSet() {
		// Pre-fills the dialog with the stored value rounded to a whole number, e.g. 1234.6
		// becomes "1235"; the field is empty when nothing is loaded.
		String curStartVal = stepTariffConf == null ? ""
				: String.format("%.0f", stepTariffConf.CumStart);
		DInput.builder(this).fillAfterInput(false).anchor(_tv_annualCumulativeElec)
				.title(R.string.AM_annualCumulativeElec_)
				.text(curStartVal).type(InputType.TYPE_CLASS_NUMBER)
				.callback(this::saveCumStart).build().show();
	}

	private void saveCumStart(String input, DInput dInput) {
		// Input that does not parse as a float is sent as 0.
		float fvalue = 0.0f;
		try {
			fvalue = Float.parseFloat(input);
		} catch (Exception err) {}
		API_REQUEST(AmmeterApi.currentInstance().setCumPower(this, devId, fvalue).filter((r) -> showCumStart(input, r)));
	}

	private boolean showCumStart(String input, ApiResult result) throws Throwable {
		// Shows the typed text rather than the parsed value.
		_tv_annualCumulativeElec.setText(Html.fromHtml(getString(R.string.AM_annualCumulativeElecF, input)));
		return true;
	}

	private boolean onSaveDone(String result) throws Throwable {
		refreshCompleteLater();
		return true;
	}

	private ObservableSource<ApiResult<DeviceStepTariff.Template>> loadConf(ApiResult result) throws Throwable {
		DeviceStepTariff.Conf conf = (DeviceStepTariff.Conf) result.Data;
		String cumStart = "--";
		// A stored value of exactly 0 is shown as "--", the same as having no configuration.
		if (conf != null && conf.CumStart != 0.0f) {
			cumStart = String.format("%.0f", conf.CumStart);
		}
		_tv_annualCumulativeElec.setText(Html.fromHtml(getString(R.string.AM_annualCumulativeElecF, cumStart)));
		this.stepTariffConf = conf;
		// Without a bound template, continue with an empty result
		return (conf == null || TextUtils.isEmpty(conf.STTempId))
				? Observable.just(new ApiResult<>())
				: AmmeterApi.currentInstance().getStepTariffDetail(conf.STTempId);
	}

	/**
	 * The template is null both when the detail request had no data and when loadConf substituted
	 * the empty result, so both cases show "--" and the bind label.
	 */
	private String loadTemplate(ApiResult result) throws Throwable {
		DeviceStepTariff.Template tempRt = (DeviceStepTariff.Template) result.Data;
		String stTitle = tempRt == null ? "--" : tempRt.Title;
		_tv_stepTariffOp.setText(tempRt == null ? R.string.AM_bind : R.string.AM_unbind);
		_tv_stepTariff.setText(Html.fromHtml(getString(R.string.AM_stepTariffProfileF, stTitle)));
		// The returned string only carries the chain on to onSaveDone.
		return "--";
	}

	@OnClick({ R.id._tv_stepTariffOp })
	public void _tv_stepTariffOp() {
		// Binding is offered when no configuration is cached or the cached one has no template id.
		boolean isBind = stepTariffConf == null
				|| TextUtils.isEmpty(stepTariffConf.STTempId);
		if (isBind) {
			AStepTariffTemplates.start(this, devId);
		} else {
			DialogPool.Confirm(this, new Object[] { R.string.AM_stepTariffUnbindConfirm }, this::unbindTemplate);
		}
	}

	private void unbindTemplate(DialogInterface dialog, int which) {
		API_REQUEST(AmmeterApi.currentInstance().unbindStepTariff(this, devId).filter((r) -> clearTemplate(r)));
	}

	private boolean clearTemplate(ApiResult result) throws Throwable {
		// Clearing the cache makes the next tap on the button offer binding without a reload.
		stepTariffConf = null;
		_tv_stepTariff.setText(Html.fromHtml(getString(R.string.AM_stepTariffProfileF, "--")));
		_tv_stepTariffOp.setText(R.string.AM_bind);
		return true;
	}

	@Override
	protected int getContentLayout() {
		return R.layout.l_step_tariff_conf;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		devId = getIntent().getStringExtra("devid");
		if (TextUtils.isEmpty(devId)) {
			finish();
			return;
		}
		topBar.title(R.string.AM_stepTariffConf);
		topBar.text(R.string.AM_stepTariffTemplateMgr, this::openTemplates);
		autoRefreshDelayed();
	}

	private void openTemplates(View mV) {
		// An empty device id opens the template list in management mode rather than pick mode.
		AStepTariffTemplates.start(this, "");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			autoRefreshDelayed();
		}
	}

	public static void start(Activity activity, String devId) {
		Intent intent = new Intent(activity, AStepTariffConf.class);
		intent.putExtra("devid", devId);
		activity.startActivityForResult(intent, 202);
	}
}
