/*
 * Payment record chooser. The queryKey given to newInstance is sent to the payment-records query
 * once the view exists. An empty result shows a snackbar and stops there; otherwise the records go
 * through setItems into the adapter. Search matches the query against several text fields of each
 * record.
 */
package com.cyrato.ammeter.tools.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.snackbar.Snackbar;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApPaymentInfo4Choose;
import com.cyrato.ammeter.http.dto.PaymentRecordDTO;

import api.AmmeterApi;

import java.util.List;

import rose.android.jlib.widget.dialog.DLoading;

public class DPaymentSelect extends D4ItemChooseBase<PaymentRecordDTO, ApPaymentInfo4Choose.VhPaymentInfofo, ApPaymentInfo4Choose> {

	private String queryKey;

	public static DPaymentSelect newInstance(Activity activity, String queryKey) {
		DPaymentSelect ddf = new DPaymentSelect();
		ddf.activity = activity;
		ddf.queryKey = queryKey;
		ddf.selfHost(activity);
		return ddf;
	}

	@Override
	protected boolean matches(PaymentRecordDTO item, String query) {
		// A record matches if any one of these five fields contains the query; evaluation stops at
		// the first hit, and null fields never match.
		return containsText(item.getPayRemarks(), query)
		|| containsText(item.getPayWorker(), query)
		|| containsText(item.getAmmeterno(), query)
		|| containsText(item.getAmmeterinc(), query)
		|| containsText(item.getPayTime(), query);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		DLoading progressDlg = DLoading.showForce(activity, R.string.AM_gettingPaymentRecordsNow);
		// Both filters are used for their side effects. An empty list stops at the first filter,
		// so setItems is never called and the list stays empty. Errors are ignored, and the
		// progress dialog closes after either outcome.
		AmmeterApi.currentInstance().queryPaymentRecords(queryKey)
				.filter(d -> checkNotEmpty(view, d))
				.filter(this::onRecordsLoaded)
				.doAfterTerminate(progressDlg::dismiss)
				.subscribe(s -> {}, e -> {});
	}

	private boolean onRecordsLoaded(List<PaymentRecordDTO> d) throws Throwable {
		setItems(d);
		return true;
	}

	@Override
	protected ApPaymentInfo4Choose createAdapter() {
		return new ApPaymentInfo4Choose(getActivity(), _rv_items);
	}

	/**
	 * Static, so it shows the snackbar on the view passed in rather than on a stored root view.
	 */
	private static boolean checkNotEmpty(View view, List<PaymentRecordDTO> d) throws Throwable {
		boolean empty = d.isEmpty();
		if (empty) Snackbar.make(view, R.string.AM_hasNonePaymentRecordYet, Snackbar.LENGTH_LONG).show();
		return !empty;
	}
}
