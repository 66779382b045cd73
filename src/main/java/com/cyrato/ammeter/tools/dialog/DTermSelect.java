/*
 * Terminal chooser whose list depends on the admin checkbox. Each change to the checked state
 * clears the adapter and reloads terminals for that flag, with a progress dialog shown and the
 * optional lock view disabled until the request ends. onViewCreated picks one of three start
 * modes: a visible toggle, a locked and checked box, or a silent load with the flag set to false.
 * An empty result shows a reused snackbar instead of loading the list.
 */
package com.cyrato.ammeter.tools.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnCheckedChanged;

import com.google.android.material.snackbar.Snackbar;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApConInfo4Choose;
import com.cyrato.ammeter.db2.entity.Terminal;

import api.AmmeterApi;

import java.util.List;

import rose.android.jlib.widget.dialog.DLoading;

public class DTermSelect extends D4ItemChooseBase<Terminal, ApConInfo4Choose.VhConInfo, ApConInfo4Choose> {

	/**
	 * Created once against rootView on the first empty result, then reused by later empty results.
	 */
	private Snackbar emptyHint;

	/**
	 * When set to true, a checkbox is shown to user to allow toggling admin/normal device list.
	 */
	private boolean showAdminToggle = false;
	private boolean adminToggleLocked = false;

	public static DTermSelect newInstance(Activity activity) {
		DTermSelect ddf = new DTermSelect();
		ddf.activity = activity;
		ddf.selfHost(activity);
		return ddf;
	}

	@BindView(R.id._cb_obtainAdminDevices)
	CheckBox _cb_obtainAdminDevices;

	@OnCheckedChanged(R.id._cb_obtainAdminDevices)
	public void _cb_obtainAdminDevices(boolean checked) {
		// Clearing first keeps rows loaded under the previous flag from staying on screen during
		// the new request.
		adapter.clear();

		DLoading progressDlg = DLoading.showForce(activity, R.string.AM_gettingConcentratorNow);
		// An empty list is stopped by the filter, so onTermsLoaded is skipped. Errors are ignored,
		// and onLoadDone runs after either outcome.
		AmmeterApi.currentInstance().queryTerminalsFlag(checked)
				.filter(this::validateNotEmpty)
				.map(this::onTermsLoaded)
				.doAfterTerminate(() -> onLoadDone(progressDlg))
				.subscribe(s -> {}, e -> {});
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if(loadingLockView != null) {
			loadingLockView.setEnabled(false);
		}
		// In the locked mode, if the box starts unchecked, setChecked(true) fires the listener
		// bound during ButterKnife.bind, and that loads terminals with the flag set to true. The
		// other two modes load directly with the flag set to false.
		if (showAdminToggle) {
			_cb_obtainAdminDevices.setVisibility(View.VISIBLE);
			_cb_obtainAdminDevices(false);
		} else if (adminToggleLocked) {
			_cb_obtainAdminDevices.setVisibility(View.VISIBLE);
			_cb_obtainAdminDevices.setEnabled(false);
			_cb_obtainAdminDevices.setChecked(true);
		} else {
			_cb_obtainAdminDevices(false);
		}
	}

	private String onTermsLoaded(List<Terminal> d) throws Throwable {
		setItems(d);
		return "";
	}

	private void onLoadDone(DLoading progressDlg) throws Throwable {
		progressDlg.dismiss();
		if(loadingLockView != null) {
			loadingLockView.setEnabled(true);
		}
	}

	private boolean validateNotEmpty(List<Terminal> d) throws Throwable {
		boolean empty = d.isEmpty();
		if (empty) {
			// Resetting items to the empty list keeps search from filtering an older result set.
			setItems(d);
			if (emptyHint == null) {
				emptyHint = Snackbar.make(rootView, R.string.AM_hasBindNoneConsYet, Snackbar.LENGTH_LONG);
				emptyHint.setTextColor(getResources().getColor(android.R.color.white));
			}
			emptyHint.show();
		}
		return !empty;
	}

	@Override
	protected ApConInfo4Choose createAdapter() {
		return new ApConInfo4Choose(getActivity(), _rv_items);
	}

	@Override
	protected boolean matches(Terminal term, String query) {
		return containsText(term.getName(), query);
	}

	@Override
	protected int sGetLayout() {
		return R.layout.d_4item_choose_4device;
	}

	/**
	 * Read in onViewCreated, so it must be set before the dialog is shown.
	 */
	public DTermSelect setAdminToggleLocked(boolean v) {
		adminToggleLocked = v;
		return this;
	}

}
