/*
 * Lists all step-tariff templates, refreshed by pull only. With a "devid" extra it runs in pick
 * mode: the top bar's bind action sends the single selected template's id for that device, then
 * closes with RESULT_OK. Without the extra it shows an add button that opens the template editor.
 * A RESULT_OK from a child screen reloads the list.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApStepTariffTemplate;
import com.cyrato.ammeter.base.ABaseRefreshRv;
import com.cyrato.ammeter.modle2.DeviceStepTariff;

import api.AmmeterApi;
import api.ApiResult;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class AStepTariffTemplates
		extends ABaseRefreshRv<DeviceStepTariff.Template, ApStepTariffTemplate.VhStepTariffTemplate, ApStepTariffTemplate> {

	private ApStepTariffTemplate adapter;

	@Override
	protected Observable<List<DeviceStepTariff.Template>> getApi(int PI) {
		return AmmeterApi.currentInstance().queryTemplatesAll();
	}

	@Override
	protected ApStepTariffTemplate createAdapter() {
		// Kept in a field because onCreate and bindTemplate use it later.
		adapter = new ApStepTariffTemplate(this, _rv_);
		return adapter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The adapter field is set only by createAdapter, so the setPickMode line below needs
		// super.onCreate to have called it.
		super.onCreate(savedInstanceState);
		String devId = getIntent().getStringExtra("devid");

		boolean isSelectMode = !TextUtils.isEmpty(devId);
		adapter.setPickMode(isSelectMode);
		topBar.title(R.string.AM_stepTariffTemplateList);
		if (isSelectMode) {
			topBar.text(R.string.AM_bind, (v) -> bindTemplate(devId, v));
		} else {
			topBar.icon(R.drawable.icon_white_add, this::openAddTemplate);
		}
		// Only pull-to-refresh is enabled; there is no loading of further pages.
		_p2rl_.setMode(PtrFrameLayout.Mode.REFRESH);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			refresh();
		}
	}

	private void openAddTemplate(View mV) {
		AStepTariffTemplate.start(this, "");
	}

	private void bindTemplate(String devId, View v) {
		DeviceStepTariff.Template template = adapter.singleSelected();
		// With nothing selected, the tap does nothing.
		if (template == null) {
			return;
		}
		API_REQUEST(AmmeterApi.currentInstance().setStepTariff(this, devId, template.Uuid).filter((r) -> onBindDone(r)));
	}

	private boolean onBindDone(ApiResult result) throws Throwable {
		setResult(Activity.RESULT_OK);
		finish();
		return true;
	}

	public static void start(Activity activity, String devId) {
		Intent intent = new Intent(activity, AStepTariffTemplates.class);
		intent.putExtra("devid", devId);
		// Request code 1 for management mode and 4 for pick mode.
		activity.startActivityForResult(intent, TextUtils.isEmpty(devId) ? 1 : 4);
	}
}
