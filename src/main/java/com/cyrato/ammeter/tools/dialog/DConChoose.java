/*
 * Shows a dialog for picking a Terminal from a list that the api loads through queryTerminalsFlag,
 * with the checkbox's checked state passed as the query flag. The list filters by terminal name,
 * using the base class's filtering through matches. onViewCreated disables confirm and usually
 * starts the first load with false. Each load clears the adapter, shows a loading dialog, and
 * hands results to setItems. Confirm is enabled again once the query ends.
 */
package com.cyrato.ammeter.tools.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.snackbar.Snackbar;
import com.cyrato.ammeter.R;
import com.cyrato.ammeter.adapter.ApConInfo4Choose;
import com.cyrato.ammeter.db2.entity.Terminal;
import api.AmmeterApi;

import rose.android.jlib.widget.dialog.DLoading;

public class DConChoose extends D4ItemChooseBase<Terminal, ApConInfo4Choose.VhConInfo, ApConInfo4Choose> {
	public static DConChoose create(Activity h) {
		DConChoose me = new DConChoose();
		me.activity = h;
		me.selfHost(h);
		return me;
	}

	CheckBox _cb_obtainAdminCons;
	/**
	 * Clears the adapter first so the old list is not shown while the new query runs.
	 */
	public void _cb_obtainAdminCons(boolean checked) {
		adapter.clear();

		DLoading loading = DLoading.showForce(activity, R.string.AM_gettingConcentratorNow);
		AmmeterApi.currentInstance().queryTerminalsFlag(checked)
		.filter(s -> {
			// An empty result is still passed to setItems so the list shows as empty, and a hint
			// snackbar appears; returning false stops it from reaching map.
			boolean t = s.isEmpty();
			if (t) {
				setItems(s);
				// The snackbar is built once and reused on later empty results.
				if (snackbar == null) {
					snackbar = Snackbar.make(rootView, R.string.AM_hasBindNoneConsYet, Snackbar.LENGTH_LONG);
					snackbar.setTextColor(getResources().getColor(android.R.color.white));
				}
				snackbar.show();
			}
			return !t;
		})
		.map(s -> {setItems(s); return "";})
		.doAfterTerminate(() -> {
			loading.dismiss();
			if (_tv_confirm != null)
				_tv_confirm.setEnabled(true);
		})
		.subscribe(s -> {}, e -> {});
	}

	private boolean showAdmin = false;
	private boolean adminLocked = false;

	private Snackbar snackbar;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Confirm stays disabled until the first query finishes.
		if (_tv_confirm != null)
			_tv_confirm.setEnabled(false);
		if (showAdmin) {
			_cb_obtainAdminCons.setVisibility(View.VISIBLE);
			_cb_obtainAdminCons(false);
		} else {
			if (adminLocked) {
				_cb_obtainAdminCons.setVisibility(View.VISIBLE);
				_cb_obtainAdminCons.setEnabled(false);
				_cb_obtainAdminCons.setChecked(true);
			} else
				_cb_obtainAdminCons(false);
		}
	}

	/**
	 * Returns this for chaining; it must be called before the view is created, since onViewCreated
	 * reads the flag then.
	 */
	public DConChoose setAdminLocked(boolean locked) {
		adminLocked = locked;
		return this;
	}

	@Override
	protected ApConInfo4Choose createAdapter() {
		return new ApConInfo4Choose(getActivity(), _rv_items);
	}

	@Override
	protected boolean matches(Terminal item, String filter) {
		// Matching is on the terminal name only.
		return containsText(item.getName(), filter);
	}

	@Override
	protected int sGetLayout() {
		return R.layout.d_4item_choose_4con;
	}
}
