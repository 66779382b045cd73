/*
 * Edits one step-tariff template: a name field plus a list of power/price steps held in an
 * adapter. With a "steptariffid" extra it loads that template and submits as an update; without
 * one it starts empty and submits as a create. New steps are entered in a dialog that stays open
 * on bad input. Submit and delete both return RESULT_OK and close, so the calling screen reloads.
 */
package com.cyrato.ammeter.bizz.metersop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.rxjava3.core.Observable;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApStepTariffItem;
import com.cyrato.ammeter.base.ABaseRefresh;
import com.cyrato.ammeter.modle2.DeviceStepTariff;

import api.AmmeterApi;
import api.ApiResult;

import io.reactivex.rxjava3.functions.Predicate;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rose.android.jlib.widget.dialog.DConfirmCancel;
import rose.android.jlib.widget.dialog.DialogPool;

@SuppressLint("DefaultLocale")
public class AStepTariffTemplate extends ABaseRefresh {

	@BindView(R.id._et_name)
	EditText _et_name;

	@BindView(R.id._rv_items)
	RecyclerView _rv_items;

	private ApStepTariffItem itemAdapter;

	/**
	 * Empty or null means a new template. This decides create versus update on submit, whether
	 * delete does anything, and whether loadData requests anything.
	 */
	private String templateId;

	@Override
	protected int getContentLayout() {
		return R.layout.l_step_tariff_template;
	}

	@OnClick({ R.id._iv_addItem })
	public void _iv_addItem() {
		// The dialog button calls addItem, which dismisses the dialog itself only on valid input.
		DConfirmCancel.builder(this).layout(R.layout.d_step_tariff_item)
				.bt(R.string.AM_click_add)
				.click(this::addItem).create().show();
	}

	@OnClick({ R.id._tv_remove })
	public void _tv_remove() {
		// An unsaved template has nothing to delete, so the tap is ignored.
		if (TextUtils.isEmpty(templateId)) {
			return;
		}
		DialogPool.Confirm(this, new Object[] { R.string.AM_stepTariffTemplateDeleteAlert }, this::deleteTemplate);
	}

	@OnClick({ R.id._tv_submit })
	public void _tv_submit() {
		String SV_name = _et_name.getText().toString();
		// Sends the name text, which may be empty, together with the adapter's current list.
		Observable api =
				TextUtils.isEmpty(templateId)
						? AmmeterApi.currentInstance().createStepTariffTemplate(this, SV_name, itemAdapter.getData())
						: AmmeterApi.currentInstance().updateStepTariffTemplate(this, templateId, SV_name, itemAdapter.getData());
		API_REQUEST(api.filter((Predicate<ApiResult>) this::onSubmitDone));
	}

	private void addItem(DConfirmCancel dConfirm, Dialog dialog) {
		EditText _et_power = (EditText) dConfirm.view(R.id._et_power);
		EditText _et_price = (EditText) dConfirm.view(R.id._et_price);
		float SV_power, SV_price;
		try {
			SV_power = Float.parseFloat(_et_power.getText().toString());
			SV_price = Float.parseFloat(_et_price.getText().toString());
			// A price of zero or below, or either field failing to parse, returns without
			// dismissing, so the dialog stays open for correction. Power accepts any parsed value.
			if (SV_price <= 0) {
				return;
			}
		} catch (Exception err) {
			return;
		}
		// Appended at the end of the list, so steps keep the order they were entered in.
		DeviceStepTariff.Item stItem = new DeviceStepTariff.Item(SV_power, SV_price);
		itemAdapter.addData(stItem);
		dialog.dismiss();
	}

	private void deleteTemplate(DialogInterface dialog, int which) {
		API_REQUEST(AmmeterApi.currentInstance().removeStepTariff(this, templateId).filter(this::onDeleteDone));
	}

	private boolean onDeleteDone(ApiResult result) throws Throwable {
		setResult(Activity.RESULT_OK);
		finish();
		return true;
	}

	private boolean onSubmitDone(ApiResult result) throws Throwable {
		setResult(Activity.RESULT_OK);
		finish();
		return true;
	}

	@Override
	protected void loadData() {
		// With no template id there is nothing to fetch, so the refresh ends at once.
		if (TextUtils.isEmpty(templateId)) {
			refreshCompleteLater();
			return;
		}
		API_REQUEST(AmmeterApi.currentInstance().getStepTariffDetail(templateId).map(this::fillTemplate)
				.filter(this::onSaveDone));
	}

	private String fillTemplate(ApiResult result) throws Throwable {
		DeviceStepTariff.Template template = (DeviceStepTariff.Template) result.Data;
		if (template != null) {
			_et_name.setText(template.Title);

			// Wrapped in an ArrayList because Arrays.asList alone is fixed-size.
			List<DeviceStepTariff.Item> items = new ArrayList<>(Arrays.asList(template.ConfList));
			itemAdapter.setData(items);
		}
		return "--";
	}

	private boolean onSaveDone(String result) throws Throwable {
		refreshCompleteLater();
		return true;
	}

	public static void start(Activity mA, String stepTariffId) {
		Intent intent = new Intent(mA, AStepTariffTemplate.class);
		intent.putExtra("steptariffid", stepTariffId);
		// Request code 2 for a new template and 3 for an existing one.
		mA.startActivityForResult(intent, TextUtils.isEmpty(stepTariffId) ? 2 : 3);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK) {
			autoRefreshDelayed();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		templateId = getIntent().getStringExtra("steptariffid");
		topBar.title(R.string.AM_stepTariffTemplate);
		itemAdapter = new ApStepTariffItem(this, _rv_items);
		// Only an existing template triggers a load; a new one shows the empty form immediately.
		if (!TextUtils.isEmpty(templateId)) {
			autoRefreshDelayed();
		}
	}
}
