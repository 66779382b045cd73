/*
 * Adds a date range selector to the refreshable recycler-view screen; the selector's query() hook
 * calls refresh(), so any query it makes reloads the list. The selector is built in onCreate after
 * the base setup.
 */
package com.cyrato.ammeter.base;

import android.os.Bundle;

import com.cyrato.ammeter.R;
import com.cyrato.ammeter.bizz.LhDateRangeSelect;

import rose.android.jlib.widget.adapterview.VhBase;
import rose.android.jlib.widget.adapterview.recyclerview.ApBase;
import rose.android.jlib.widget.dialog.DDateTimeSelect;

public abstract class ABaseRefreshRvTimeSelect<D, Vh extends VhBase<D>, Ap extends ApBase<Vh, D>> extends ABaseRefreshRv<D, Vh, Ap> {

	protected LhDateRangeSelect dateRangeSelect;

	/**
	 * Static and non-final, so a change affects every subclass instance created afterwards, since
	 * both values are read only in onCreate.
	 */
	protected static int defaultDateMode = DDateTimeSelect.MODE_YEAR_MONTH_DAY;
	protected static String dateFormat = "yyyy-MM-dd";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dateRangeSelect = new LhDateRangeSelect(this) {

			@Override
			public void query() {
				refresh();
			}
		};
		dateRangeSelect.setDateFormat(dateFormat);
		dateRangeSelect.setMode(defaultDateMode);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.a_base_refresh_rv_time_select;
	}

}
